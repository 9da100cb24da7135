/*
 * Payment base class that owns a device session. openDevice and closeDevice toggle deviceOpen, so
 * repeated calls are harmless, and any response closes the device before the callback runs.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;

import org.json.JSONObject;

public abstract class DevicePaymentBase extends PaymentBase {

    private boolean deviceOpen;

    protected void closeDevice() {
        if (deviceOpen) {
            DeviceInfoHelper.finishDevice();
            deviceOpen = false;
        }
    }

    protected void openDevice(Context context) {
        if (!deviceOpen) {
            DeviceInfoHelper.initDevice(context);
            deviceOpen = true;
        }
    }

    @Override
    protected void respond(String response, ResultType type) {
        // Closing first releases the device before the callback runs, even if the callback then
        // starts another operation or throws.
        closeDevice();
        super.respond(response, type);
    }

    public void respondError(SPOSException e) {
        // A null exception produces no response, which leaves the callback pending.
        if (e != null) {
            respondFail(ResponseFormatter.formatDeviceError(e));
        }
    }

    protected void respondSuccessDetailed(String code, String message, JSONObject data) {
        respondSuccess(
                ResponseFormatter.formatDeviceResponse(code, message, data));
    }
}
