/*
 * Verifies a name, ID number, bank card number and phone number against a remote service, and
 * reports the result through OnIdentfyResult. isValid first reads a secret from the app's manifest
 * meta-data and checks the format of each input, calling onFail on the caller's thread at the
 * first problem. Only after all checks pass does a background thread build a request map, sign it,
 * post it and parse the JSON reply. The callback for that result is posted to the activity's UI
 * thread.
 */
package com.jalrarix.identity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalrarix.identity.util.DateUtil;
import com.jalrarix.identity.util.FormatCheckUtil;
import com.jalrarix.identity.util.NetUtil;
import com.jalrarix.identity.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class checkIdentity {


    /**
     * The parameters are final so that the anonymous Thread can capture them.
     */
    public static void isValid(final Activity mActivity,final String name,final String idNo,final String bankNo,final String phoneNo,final OnIdentfyResult onIdentifyResult){

        // Declared final yet assigned inside the try: the catch returns, so the variable is
        // definitely assigned when the thread captures it.
        final String secret;
        try {
            // A null or empty secret, or any exception while reading it, produces the same failure
            // message.
            secret=getAppSecret(mActivity);
            if(TextUtils.isEmpty(secret)) {
                onIdentifyResult.onFail("请设置appSecret");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            onIdentifyResult.onFail("请设置appSecret");
            return;
        }
        // Checks run in this order and stop at the first failure, so only one message is reported;
        // isEmpty guards against null before the format utility is called.
        if(TextUtils.isEmpty(name) ||!FormatCheckUtil.isNameValidated(name)){
            onIdentifyResult.onFail("姓名格式错误");return;
        }
        if(TextUtils.isEmpty(idNo)|| !FormatCheckUtil.isValidatedAllIdcard(idNo)){
            onIdentifyResult.onFail("身份证号格式错误");return;
        }
        if(TextUtils.isEmpty(bankNo)|| !FormatCheckUtil.checkBankCard(bankNo)){
            onIdentifyResult.onFail("银行卡号格式错误");return;
        }
        // The length must be exactly 11 first; for example, a 10-digit number fails here without
        // isPhoneNoValidated being called.
        if(TextUtils.isEmpty(phoneNo)|| phoneNo.length()!=11||!FormatCheckUtil.isPhoneNoValidated(phoneNo)){
            onIdentifyResult.onFail("预留手机号格式错误");return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, String> body = new HashMap<String, String>();
                    body.put("appId","YOUR_APP_ID");
                    body.put("submitTime", DateUtil.getCurrentDate());
                    body.put("umsAcctType","1");
                    body.put("verifyType", "0040");
                    body.put("acctNo", bankNo);
                    body.put("app_Secret", secret);
                    body.put("acctName", name);
                    body.put("certType", "00");
                    body.put("certNo", idNo);
                    body.put("phone", phoneNo);

                    // The signature is computed before the sign entry is added, so the map it sees
                    // does not contain that key.
                    String mysign = SignUtil.getSign(body);
                    body.put("sign", mysign);
                    String responseData = NetUtil.post("https://yzxj.chinafintech.com.cn/api/realname/auth", body);

                    sleep(500);
                    if(responseData==null){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onIdentifyResult.onFail("网络错误");
                            }
                        });

                        return;
                    }
                    JSONTokener jsonTokener = new JSONTokener(responseData);
                    // A reply that is not a JSON object, or that has no code, throws and is
                    // reported as a system error by the outer catch.
                    final JSONObject jo = (JSONObject) jsonTokener.nextValue();
                    final String errorCode = jo.getString("code");

                    // Only the string "0" counts as success; any other code reports the server's
                    // msg.
                    if ("0".equals(errorCode)) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onIdentifyResult.onSuccess();
                            }
                        });


                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If msg is missing, getString throws and the generic system-error
                                // message is sent instead.
                                try {
                                    onIdentifyResult.onFail(jo.getString("msg"));
                                }catch (Exception e){
                                    onIdentifyResult.onFail("系统错误");
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onIdentifyResult.onFail("系统错误");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Returns null when the package lookup fails; a missing meta-data bundle throws instead, and
     * isValid catches that.
     */
    private static String getAppSecret(Activity mActivity){
        String appSecret=null;
        try{
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),PackageManager.GET_META_DATA);
            appSecret = appInfo.metaData.getString("com.jalrarix.appSecret");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  appSecret;
    }
}
