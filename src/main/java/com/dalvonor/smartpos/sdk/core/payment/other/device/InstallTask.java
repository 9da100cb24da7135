/*
 * Turns device-layer app installation and removal into SDK callback responses. Each public method
 * hands its argument to the DeviceManager2 singleton together with a listener. On error, the
 * listener formats the SPOSException as a failure. On success, it wraps the reported path or
 * package name in a small JSON object sent with result code SDK_DEVICE_4002. Neither method
 * responds by itself; a response comes only from inside a listener branch.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.device;

import android.content.Context;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResponseFormatter;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentBase;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTask extends PaymentBase {

    private Context context;

    public InstallTask(Context context, BillPaymentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void installApp2(String filePath) {
        DeviceManager2.getInstance().installApp(context, filePath, new AppInstallListener() {
            @Override
            public void onError(SPOSException e) {
                respondFail(ResponseFormatter.formatDeviceError(e));
            }

            @Override
            public void onSuccess(String filePath) {
                JSONObject data = new JSONObject();
                try {
                    // The value is the filePath reported by the listener, not the argument given
                    // to installApp2. If it is null, org.json's put removes the key and data stays
                    // empty.
                    data.put("filePath", filePath);

                } catch (JSONException e) {
                    // A failure here is only printed, and the response still goes out with
                    // whatever data holds.
                    e.printStackTrace();
                }
                // Success reports SDK_DEVICE_4002, the same code the uninstall path uses, so
                // callers tell the two apart by the key in data.
                respondSuccess(ResponseFormatter.formatDeviceResponse(ResultCode.SDK_DEVICE_4002.getCode(),
                        ResultCode.SDK_DEVICE_4002.getMessage(), data));
            }
        });
    }

    public void uninstallApp(String packageName) {
        DeviceManager2.getInstance().unInstallApp(context, packageName, new AppUnInstallListener() {
            @Override
            public void onError(SPOSException e) {
                respondFail(ResponseFormatter.formatDeviceError(e));
            }

            @Override
            public void onSuccess(String packageName) {

                JSONObject data = new JSONObject();
                try {
                    // Same shape as the install result but keyed packageName, for example
                    // {"packageName":"com.sample.app"}.
                    data.put("packageName", packageName);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                respondSuccess(ResponseFormatter.formatDeviceResponse(ResultCode.SDK_DEVICE_4002.getCode(),
                        ResultCode.SDK_DEVICE_4002.getMessage(), data));

            }
        });
    }
}
