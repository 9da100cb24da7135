package com.dorsaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UMS payment app's client helper (com.dorsaza.AppHelper). It starts the outside
 * payment app (package com.dorsaza.tss.mastercontrol) for a transaction, a print or the cash box.
 * callTrans starts it for a result with request code 1000: the payment app answers the calling
 * activity's onActivityResult, and filterTransResult reads that answer. When the payment app is
 * not installed the start fails and the caller gets no result.
 */
public class AppHelper {

    public static final int TRANS_REQUEST_CODE = 1000;
    public static final String PAYMENT_APP_PACKAGE = "com.dorsaza.tss.mastercontrol";
    public static final String ACTION_TRANS = "com.dorsaza.tss.mastercontrol.action.TRANS";
    public static final String ACTION_PRINT = "com.dorsaza.tss.mastercontrol.action.PRINT";
    public static final String ACTION_CASHBOX = "com.dorsaza.tss.mastercontrol.action.CASHBOX";

    /**
     * Asks the payment app to run transaction transId of its application appName with the JSON
     * transData (for example {"amt":"0.01"}).
     */
    public static void callTrans(Context context, String appName, String transId, JSONObject transData) {
        Intent intent = new Intent(ACTION_TRANS);
        intent.setPackage(PAYMENT_APP_PACKAGE);
        intent.putExtra("appName", appName);
        intent.putExtra("transId", transId);
        intent.putExtra("transData", transData == null ? "{}" : transData.toString());
        start(context, intent, TRANS_REQUEST_CODE);
    }

    /**
     * The payment app's answer as a map: appName, transId, resultCode, resultMsg and transData
     * (JSON text); absent values are null.
     */
    public static Map<String, String> filterTransResult(Intent data) {
        Map<String, String> map = new HashMap<String, String>();
        Bundle extras = data == null ? null : data.getExtras();
        for (String key : new String[] {"appName", "transId", "resultCode", "resultMsg", "transData"}) {
            Object value = extras == null ? null : extras.get(key);
            map.put(key, value == null ? null : String.valueOf(value));
        }
        return map;
    }

    /**
     * Terminal information as JSON text: the device serial number under "SN", maker and model.
     */
    public static String getBaseSysInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("SN", serial());
            info.put("Manufacturer", Build.MANUFACTURER);
            info.put("Model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * Asks the payment app to print the file at filePath.
     */
    public static void callPrint(Activity activity, String filePath) {
        Intent intent = new Intent(ACTION_PRINT);
        intent.setPackage(PAYMENT_APP_PACKAGE);
        intent.putExtra("filePath", filePath);
        start(activity, intent, -1);
    }

    /**
     * Asks the payment app to open the cash box.
     */
    public static void callCashBox(Activity activity) {
        Intent intent = new Intent(ACTION_CASHBOX);
        intent.setPackage(PAYMENT_APP_PACKAGE);
        start(activity, intent, -1);
    }

    /**
     * The device serial number (Build.getSerial where allowed, else Build.SERIAL).
     */
    static String serial() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                // falls back below
            }
        }
        return Build.SERIAL;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
