/*
 * Static helpers that launch payment operations in another app. Most use implicit ACTION_VIEW
 * intents told apart by a pay/... MIME type, and two use explicit intents aimed at activities in a
 * fixed external package. Each launcher builds a fresh Intent, attaches any operation-specific
 * string extras and starts it for a result. The outcome therefore comes back through
 * onActivityResult under the caller's request code, or under the fixed codes 108 and 110 for the
 * explicit launchers. Several launchers skip the call entirely when given a null activity.
 * genarateAmont left-pads an amount string with zeros to twelve characters.
 */
package com.galrerex.rsr.app.postdemo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public final class IntentUtils {
  /**
   * Prefix for activity class names in the external package; DOWNLOAD_INIT and the component in
   * getKsn append class names to it.
   */
  private static final String BASE_DIR = "cn.tormerix.unionpay.external.";
  private static final String DOWNLOAD_INIT = BASE_DIR + "InitExternalAty";


  /**
   * Sends no extras, so the receiving side has only the action and type to act on.
   */
  public static void getCardNum(Activity activity, int requestCode) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/GetCard");
    // A null activity turns the call into a no-op, and no result will arrive.
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }

  public static void swipCard(Activity activity, int requestCode, String amount) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/Sale");
    // The amount is forwarded unchanged under the key amount, and no padding is applied here.
    innerIntent.putExtra("amount", amount);
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }

  public static void cancel(Activity activity, int requestCode, String oldTrace) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/Void");
    // The key string must match exactly what the receiving app reads.
    innerIntent.putExtra("oldTrace", oldTrace);
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }

  /**
   * Takes a support Fragment, so the result is delivered to that fragment's onActivityResult. The
   * fragment must be non-null.
   */
  public static void query(Fragment fragment, int requestCode) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/QueryBalance");
    fragment.startActivityForResult(innerIntent, requestCode);
  }

  /**
   * 退货接口
   *
   * @param activity     Activity
   * @param amount       退款金额
   * @param oldReference oldReference
   * @param oldDate      oldDate
   * @param requestCode  请求码
   */
  public static void exitGoods(Activity activity, String amount, String oldReference, String
      oldDate, int requestCode) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/Refund");
    // All three extras are put unconditionally, so a null argument is stored as a null extra
    // value.
    innerIntent.putExtra("amount", amount);
    innerIntent.putExtra("oldReference", oldReference);
    innerIntent.putExtra("oldDate", oldDate);
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }

  /**
   * The activity must be non-null here.
   */
  public static void settlement(Activity activity, int requestCode) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/Settlement");
    activity.startActivityForResult(innerIntent, requestCode);
  }


  public static void sign(Activity activity, int requestCode,
                          String merchantName, String oper) {
    Intent innerIntent = new Intent();
    // Extras are added only when the argument is present, so the receiver finds the key absent
    // rather than null.
    if (merchantName != null) {
      innerIntent.putExtra("merchantName", merchantName);
    }
    if (oper != null) {
      // A leading zero is prepended; for example, oper "1" is sent as "01".
      innerIntent.putExtra("oper", "0" + oper);
    }
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/Sign");
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }

  public static void manager(Activity activity, int requestCode) {
    Intent innerIntent = new Intent();
    innerIntent.setAction(Intent.ACTION_VIEW);
    innerIntent.setType("pay/SysManage");
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }


  /**
   * Returns "error" for null or empty input, or for input longer than 12 characters. Otherwise it
   * returns exactly 12 characters; for example, "1500" becomes "000000001500". The characters are
   * not checked to be digits.
   */
  public static String genarateAmont(String number) {
    String numberString = "error";
    if (!TextUtils.isEmpty(number)) {
      int numberLength = number.length();
      if (numberLength <= 12) {
        // 左侧补零至 12 位
        StringBuilder numberBuilder = new StringBuilder(number);
        String amountZero = "000000000000";
        // The count 12 - numberLength lies between 0 and 11 here, so the substring stays in range,
        // and a 12-character input gets no zeros.
        String amountS = amountZero.substring(0, 12 - numberLength);
        StringBuilder amountBuilder = new StringBuilder(amountS);
        amountBuilder.append(numberBuilder);
        numberString = amountBuilder.toString();
        return numberString;
      }
    }
    return numberString;
  }

  public static void getSn(Activity activity, int requestCode) {
    Intent innerIntent = new Intent();
    // 方法名
    innerIntent.setAction(Intent.ACTION_VIEW);
    // 功能模块
    innerIntent.setType("pay/GetSN");
    if (activity != null) {
      activity.startActivityForResult(innerIntent, requestCode);
    }
  }

  public static void deviceInit(Activity activity, String password, String merchantNo, String terminalNo) {
    Intent downloadIntent = new Intent();
    // An explicit component bypasses type matching and targets DOWNLOAD_INIT in the named package
    // directly.
    downloadIntent.setComponent(new ComponentName("cn.tormerix.pos.ruishengrong", DOWNLOAD_INIT));
    downloadIntent.putExtra("password", password);
    downloadIntent.putExtra("merchantNo", merchantNo);
    downloadIntent.putExtra("terminalNo", terminalNo);
    if (activity != null) {
      // The request code is fixed at 108, so callers must check for that value in
      // onActivityResult.
      activity.startActivityForResult(downloadIntent, 108);
    }
  }
  public static void getKsn(Activity activity) {
    Intent callIntent = new Intent();
    ComponentName cn = new ComponentName("cn.tormerix.pos.ruishengrong", BASE_DIR +
        "GetSNExternalAty");
    callIntent.setComponent(cn);
    // The snType extra set to ksn selects the kind of number requested; the result returns under
    // the fixed code 110.
    callIntent.putExtra("snType", "ksn");
    if (activity != null) {
      activity.startActivityForResult(callIntent, 110);
    }
  }
}
