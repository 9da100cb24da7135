/*
 * Sets and deletes APN entries by forwarding to the remote APN service, fetched from the shared
 * WeiposImpl under the name service_apn. The constructor binds once if the parent service is
 * available. Every public call first runs checkSelf, which rebinds when the binder is missing or
 * dead. When no binder can be obtained the calls do nothing, and remote failures are only printed,
 * so callers get no error signal.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.ApnManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.apn.ApnConfig;
import cn.zenvavan.service.apn.IApnService;

public class ApnManagerImp implements ApnManager {

    private WeiposImpl parent = null;
    private IApnService apnService;
    static final String SERVICE_NAME = "service_apn";
    public static final String TAG = "ApnManagerImp";

    protected ApnManagerImp() throws DeviceStatusException {
        Log.i(TAG, "create ApnManagerImp");
        parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            init();
        }
    }

    /**
     * A null binder means the platform lacks this capability. The error text follows the device
     * language as judged by isZh.
     */
    private void init() throws DeviceStatusException {
        IWeiposService mIWeiposService = parent.getWeiposService();
        try {
            Log.i(TAG, "init ApnManagerImp");
            IBinder b = mIWeiposService.getService(SERVICE_NAME);
            if (b != null) {
                apnService = IApnService.Stub.asInterface(b);
            } else {
                if (WeiposImpl.isZh(parent.getContext())) {
                    parent.sendInitErr(String.format("不支持 %s能力！", TAG));
                } else {
                    parent.sendInitErr(String.format("Does not support the ability to %1$s !", TAG));
                }
            }


        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }
    }

    private void checkSelf() {
        if (parent.checkWeiposService()) {
            // Rebinds only while the parent service is up. If the rebind fails apnService stays
            // null, and the public methods treat that as a reason to skip the call.
            if (apnService == null || !apnService.asBinder().isBinderAlive() || !apnService.asBinder().pingBinder()) {
                apnService = null;
                init();
                if (apnService == null) {
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

    @Override
    public void setApn(ApnConfig apnConfig) {
        checkSelf();
        // checkSelf may leave apnService null, hence the check before use.
        if (apnService != null) {
            try {
                Log.d(TAG, "setApn:");
                apnService.setCustomApn(apnConfig);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteApn(String apnName) {
        checkSelf();
        if (apnService != null) {
            try {
                Log.d(TAG, "deleteApn:");
                // The name is passed straight to deleteCurrentApn without any check here.
                apnService.deleteCurrentApn(apnName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
