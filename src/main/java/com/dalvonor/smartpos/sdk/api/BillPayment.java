/*
 * Static entry point for host apps. Each method forwards its arguments to PaymentManager, mostly
 * through its shared singleton, and asynchronous outcomes arrive on the BillPaymentCallback given.
 * Some calls use static PaymentManager methods instead and need no instance, such as reading the
 * batch number, SDK version or device info. Apart from forwarding, only reset and setChannelType
 * change state directly, by clearing stored configuration or by overwriting the process-wide
 * Credentials.appId.
 */
package com.dalvonor.smartpos.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.sdk.api.model.BLDeviceInfo;
import com.dalvonor.smartpos.sdk.api.model.BLOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.api.model.BLPaymentRequest;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransDetailsMsg;
import com.dalvonor.smartpos.sdk.api.model.BLQueryTransRecordMsg;
import com.dalvonor.smartpos.sdk.basic.util.PrefsUtils;
import com.dalvonor.smartpos.sdk.config.Credentials;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.PaymentManager;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;

import org.json.JSONObject;

/**
 * Application access interface.
 */
public class BillPayment {
    public BillPayment() {
    }


    public static void startUp(Context context) {
        PaymentManager.getInstance().init(context);
    }

    /**
     * This overload passes the app id to the environment-aware initializer instead of the plain
     * one used above.
     */
    public static void startUp(Context context, String appId) {
        PaymentManager.getInstance().initWithEnvironment(context, appId);
    }

    public static void startPayment(Activity context, BLPaymentRequest param, BillPaymentCallback callback) {
        PaymentManager.getInstance().startPayment(context, param, callback);
    }
    
    /**
     * With a requestCode this overload routes to startPaymentWithScanner, not startPayment, so the
     * two overloads take different PaymentManager paths.
     */
    public static void startPayment(Activity context, int requestCode, BLPaymentRequest param, BillPaymentCallback callback) {
        PaymentManager.getInstance().startPaymentWithScanner(context, requestCode, param, callback);
    }

    public static void initPayment(Context context, final BillPaymentCallback callback) {
        PaymentManager.getInstance().initPayment(context, callback);
    }

    public static void updatePaymentParams(Context context, final BillPaymentCallback callback) {
        PaymentManager.getInstance().updatePaymentParams(context, callback);
    }

    public static void queryTransDetails(Context context, BLQueryTransDetailsMsg model, BillPaymentCallback callback) {
        PaymentManager.getInstance().queryTransDetails(context, model, callback);
    }

    public static void queryTransRecord(Context context, BLQueryTransRecordMsg model, BillPaymentCallback callback) {
        PaymentManager.getInstance().queryTransRecord(context, model, callback);
    }

    public static void settlementTrans(Context context, BillPaymentCallback callback) {
        PaymentManager.getInstance().settle(context, callback);
    }

    public static void queryOQSOrder(Context context, BLOQSOrderQueryMsg model, BillPaymentCallback callback) {
        PaymentManager.getInstance().queryOqsOrder(context, model, callback);
    }

    /**
     * Clears the stored value through PaymentManager.clearLocation; getTermBatchNo reads it back
     * through readLocation.
     */
    public static void updateTermBatchNo(Context context) {
        PaymentManager.clearLocation(context);
    }

    public static String getSDKVersion() {
        return PaymentManager.getSdkVersion();
    }

    public static String getTermBatchNo(Context context) {
        return PaymentManager.readLocation(context);
    }

    public static void setDebugMode(boolean isDebug) {
        PaymentManager.setDebugMode(isDebug);
    }

    /**
     * Hands the JSON data and bitmaps to submitWithImages; the result arrives on the callback.
     */
    public static void print(Activity context, JSONObject data, Bitmap[] bitmaps, BillPaymentCallback callback) {
        PaymentManager.getInstance().submitWithImages(context, data, bitmaps, callback);
    }


    /**
     * Without a requestCode this starts a scan session; the overload below with a requestCode
     * calls PaymentManager.startScanner instead. The moule value is passed through unchanged.
     */
    public static void startScanner(Activity context, long timeout, int moule, BillPaymentCallback callback) {
        PaymentManager.getInstance().startScanSession(context, timeout, moule, callback);
    }

    public static void startScanner(Activity context, int requestCode, long timeout, int moule, BillPaymentCallback callback) {
        PaymentManager.getInstance().startScanner(context, requestCode, timeout, moule, callback);
    }


    /**
     * Forwards refId to PaymentManager.cancelTransaction.
     */
    public static void unInstallApp(Context context, String refId, BillPaymentCallback callback) {
        PaymentManager.getInstance().cancelTransaction(context, refId, callback);
    }

    /**
     * Forwards apkPath as the reference to PaymentManager.queryByReference.
     */
    public static void installApp(Context context, String apkPath, BillPaymentCallback callback) {
        PaymentManager.getInstance().queryByReference(context, apkPath, callback);
    }

    /**
     * Restores PaymentConfig defaults, then clears the saved merchant and terminal values and the
     * stored sign time for this Context.
     */
    public static void reset(Context context) {
        PaymentConfig.resetDefaults();
        PrefsUtils.clearMerchantAndTerminal(context);
        PaymentUtils.clearSignTime(context);
    }
    
    public static BLDeviceInfo getDeviceInfo(Context context) {
        return PaymentManager.getDeviceInfo(context);
    }
    
    /**
     * Assigns the static Credentials.appId, so the value is shared by every later caller in the
     * same process.
     */
    public static void setChannelType(String channelType) {
        Credentials.appId = channelType;
    }

}
