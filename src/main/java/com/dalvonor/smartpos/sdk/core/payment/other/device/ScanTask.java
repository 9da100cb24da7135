/*
 * Drives the device's front scanner for one scan and reports the scanned code through the
 * inherited callback. startScan opens the device and starts the scanner with the stored timeout.
 * The listener closes the scanner before answering. It returns {"authCode": ...} with
 * SDK_DEVICE_2100 on success, or passes the SPOSException on error. stopScan separately opens the
 * device, stops the front scanner and closes the device.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.DevicePaymentBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanTask extends DevicePaymentBase {

    private Context context;
    /**
     * Passed unchanged to startFrontScanner, so its unit is whatever DeviceManager2 expects.
     */
    private long scanTimeout;
    public ScanTask(Context context, long scanTimeout,BillPaymentCallback callback) {
        this.context = context;
        this.scanTimeout = scanTimeout;
        this.callback = callback;
    }

    private void startFrontScan() {
        openDevice(context);
        final DeviceManager2 deviceManager = DeviceManager2.getInstance();
        deviceManager.startFrontScanner(scanTimeout, new ScanListener() {
            // Cancel only logs: it sends no response and does not close the scanner, so the caller
            // hears nothing for a cancelled scan.
            @Override
            public void onCancel() {
                SdkLogger.getLogger("SDK_DEVICE").logObject("Device scanner service cancel ...");
                AppLogger.getLogger("SDK_DEVICE").logObject("Device scanner service cancel ...");
            }

            @Override
            public void onComplete(String authCode) {
                SdkLogger.getLogger("SDK_DEVICE").logObject("Device scanner service complete ...");
                AppLogger.getLogger("SDK_DEVICE").logObject("Device scanner service complete ...");

                // The scanner is closed before the response is built, so it is already closed even
                // if building the data fails.
                deviceManager.closeScanner();
                SdkLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
                AppLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
                try {
                    // If authCode is null, org.json's put drops the key and data is an empty
                    // object.
                    JSONObject data = new JSONObject().put("authCode", authCode);
                    respondSuccessData(ResultCode.SDK_DEVICE_2100.getCode(), ResultCode.SDK_DEVICE_2100.getMessage(), data);
                } catch (JSONException e) {
                    SdkLogger.getLogger("CLIENT_BIZ").logObject("Scanner response data format error, cause of :" + e.getMessage());
                    AppLogger.getLogger("CLIENT_BIZ").logObject("Scanner response data format error, cause of :" + e.getMessage());
                    e.printStackTrace();
                    // A JSON failure is reported with the client code SDK_CLIENT_2102 rather than
                    // a device code.
                    respondFailCode(ResultCode.SDK_CLIENT_2102.getCode(), ResultCode.SDK_CLIENT_2102.getMessage());
                }
            }

            @Override
            public void onError(SPOSException e) {
                AppLogger.getLogger("SDK_DEVICE").logObject("Device scanner service error ...");

                // As with completion, the error branch closes the scanner first and then forwards
                // the raw exception.
                deviceManager.closeScanner();
                SdkLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
                AppLogger.getLogger("SDK_DEVICE").logObject("Device close scanner ...");
                respondError(e);
            }
        });
    }

    public void startScan() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Scanner service start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Scanner service start execute ...");
        startFrontScan();
    }

    public void stopScan() {
        // Stopping wraps the scanner call in openDevice and closeDevice, whereas the start path
        // opens the device and never closes it in this class.
        openDevice(context);
        DeviceManager2.getInstance().stopFrontScanner();
        closeDevice();
    }
}
