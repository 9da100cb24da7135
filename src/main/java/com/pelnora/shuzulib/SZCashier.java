/*
 * Builds custom-scheme URIs carrying an app ID and request parameters, wraps each in an intent,
 * and launches another app's activity to start an initialization, a payment or an order-detail
 * request. Each method first stores its callback in the shared AppResponse holder.
 * ShuZuPayReceiver can then pass the later broadcast reply to that callback.
 */
package com.pelnora.shuzulib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class SZCashier {

    /**
     * 初始化
     **/
    public static void initialize(String appID, Context context, SZListener szListener) {
        Intent checkIntent;
        String initializePayStr;
        checkIntent = new Intent("android.intent.action.checkapp");
        // Android requires this flag for startActivity when the context is not an Activity, such
        // as an application context.
        checkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        initializePayStr = "shuzuPayApp://cashier?appID=" + appID;
        checkIntent.setData(Uri.parse("" + initializePayStr));
        // The listener is stored before the check, so it stays registered even if no app is
        // launched.
        AppResponse.getAppResponse().initSzListener(szListener);
        // Launches only when some activity resolves the intent; otherwise nothing happens and
        // nothing is reported.
        if (Util.isIntentExisting(checkIntent, context)) {
            context.startActivity(checkIntent);
        }
    }

    /**
     *
     * @param appID 支付平台分配给第三方的AppID
     * @param packageName 包名
     * @param context Activity
     * @param amount 金额
     * @param update 备注
     * @param szListener 回调
     */
    public static void pay(String appID, String packageName, Context context, Double amount, String update, SZListener szListener) {
        try {
            Intent paymentIntent;
            String paymentString;
            paymentIntent = new Intent("android.intent.action.thirdPartyBusiness");
            paymentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Amount uses Double's string form, so 12.5 yields amount=12.5 and null yields
            // amount=null; only update is URI-encoded, the other values are inserted as given.
            paymentString = "shuzuApp://thirdPartyBusiness?operationType=3&appID=" + appID + "&packageName=" + packageName + "&amount=" + amount + "&update=" + Uri.encode(update);
            paymentIntent.setData(Uri.parse("" + paymentString));
            // Restricts resolution to that one package, so the existence check below succeeds only
            // if it is installed.
            paymentIntent.setPackage("com.ayouliao.baiwang");
            AppResponse.getAppResponse().initSzListener(szListener);

            if (Util.isIntentExisting(paymentIntent, context)) {
                context.startActivity(paymentIntent);
            } else {
                Toast.makeText(context, "请先安装百望POS系统", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    public static void PayOrderDetail(String appID, String packageName, Context context, String bizOrderNumber, SZOperationPayListener szOperationPayListener) {
        try {
            Intent paymentCancelIntent;
            String paymentCancelString;
            paymentCancelIntent = new Intent("android.intent.action.thirdPartyBusiness");
            paymentCancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paymentCancelString = "shuzuApp://thirdPartyBusiness?operationType=4&appID=" + appID + "&packageName=" + packageName + "&bizOrderNumber=" + bizOrderNumber;
            paymentCancelIntent.setData(Uri.parse("" + paymentCancelString));
            paymentCancelIntent.setPackage("com.ayouliao.baiwang");
            AppResponse.getAppResponse().initSzCancelPayListener(szOperationPayListener);
            // Unlike pay, there is no resolution check; if nothing handles the intent,
            // startActivity throws and the catch below absorbs it.
            context.startActivity(paymentCancelIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
