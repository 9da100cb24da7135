/*
 * Runs one print job on the device printer and reports its outcome through the inherited callback.
 * startPrint logs and calls doPrint, which opens the device and checks the printer support flag in
 * the device info. If printing is unsupported it fails with SDK_DEVICE_2001; otherwise it hands
 * the JSON content and bitmaps to DeviceManager2.print. The listener's completion and error
 * branches each produce a response, while its start branch only logs.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.DevicePaymentBase;

import org.json.JSONObject;

public class PrintTask2 extends DevicePaymentBase {

    /**
     * The print content and images are passed by reference to the device layer unchanged, and this
     * class never reads or modifies them.
     */
    private JSONObject data;
    private Bitmap[] bitmaps;
    private Context context;

    public PrintTask2(Context context, JSONObject data, Bitmap[] bitmaps, BillPaymentCallback callback) {
        this.context = context;
        this.data = data;
        this.bitmaps = bitmaps;
        this.callback = callback;
    }

    private void doPrint() {
        // The device is opened before the support check, so it is already open when the print is
        // refused with 2001, and nothing in this class closes it.
        openDevice(context);
        DeviceManager2 deviceManager = DeviceManager2.getInstance();
        if (!deviceManager.getDeviceInfo().isSupportPrint) {
            respondFailCode(ResultCode.SDK_DEVICE_2001.getCode(), ResultCode.SDK_DEVICE_2001.getMessage());
        } else {
            deviceManager.print(data, bitmaps, new PrintListener() {
                @Override
                public void onComplete() {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("Device print service complete ...");
                    AppLogger.getLogger("SDK_DEVICE").logObject("Device print service complete ...");
                    // Only completion yields a success, carrying SDK_DEVICE_2000 and no data
                    // payload.
                    respondSuccessData(ResultCode.SDK_DEVICE_2000.getCode(), ResultCode.SDK_DEVICE_2000.getMessage(), null);
                }

                @Override
                public void onError(SPOSException e) {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("Device print service error ...");
                    AppLogger.getLogger("SDK_DEVICE").logObject("Device print service error ...");
                    // The raw SPOSException goes to respondError and is not mapped to a ResultCode
                    // here.
                    respondError(e);
                }

                @Override
                public void onStart() {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("Device print service start ...");
                    AppLogger.getLogger("SDK_DEVICE").logObject("Device print service start ...");
                }
            });
        }
    }

    public void startPrint() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("Print service start execute ...");
        AppLogger.getLogger("CLIENT_BIZ").logObject("Print service start execute ...");
        doPrint();
    }
}
