/*
 * Broadcast receiver that clears device parameter 16752385 when the device broadcasts shutdown;
 * setSignTimestamp in PaymentUtils writes the same parameter.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored; the steps below match PaymentUtils.clearSignTime.
        if (action.equals(Intent.ACTION_SHUTDOWN)) { // 关机
            DeviceInfoHelper.initDevice(context);
            DeviceManager2 deviceManager = DeviceManager2.getInstance();
            try {
                // 终端关机时，清除签到时间戳
                deviceManager.setParam(16752385, null);
            } catch (SPOSException e) {
                SdkLogger.getLogger("CLIENT_BIZ").logWithFormat("ShutdownReceiver SetSignTimestamp Error !");
                e.printStackTrace();
            } finally {
                // finishDevice runs in finally so the device is released whether or not the write
                // throws; the log line after it runs in both cases.
                DeviceInfoHelper.finishDevice();
            }
            SdkLogger.getLogger("CLIENT_BIZ").logObject("ShutdownReceiver clear sign time");
        }
    }
}
