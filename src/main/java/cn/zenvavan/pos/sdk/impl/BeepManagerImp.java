/*
 * Drives the device beeper through the remote service fetched as service_beep from the shared
 * WeiposImpl. The constructor binds if the parent service is up. Both turnOn and turnOff first run
 * checkSelf, which rebinds when the binder is missing or dead. When no binder is available the
 * calls do nothing. The service's integer result is only logged and remote failures are printed,
 * so callers learn nothing about success.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.BeepManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.beep.IBeepService;

final class BeepManagerImp implements BeepManager {

    private static final String tag = "BeepManager";

    private WeiposImpl parent = null;
    private IBeepService mIBeepService;

    static final String SERVICE_NAME = "service_beep";

    BeepManagerImp() throws DeviceStatusException {
        parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            init();
        }
    }

    private void init() {
        IWeiposService mIWeiposService = parent.getWeiposService();
        try {
            // A null binder is reported through sendInitErr in the device language rather than
            // thrown, and mIBeepService is left null.
            IBinder b = mIWeiposService.getService(SERVICE_NAME);
            if (b != null) {
                mIBeepService = IBeepService.Stub.asInterface(b);
            } else {
                if (WeiposImpl.isZh(parent.getContext())) {
                    parent.sendInitErr(String.format("不支持 %s能力！","BeepManager"));
                } else {
                    parent.sendInitErr(String.format("Does not support the ability to %1$s !","BeepManager"));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }
    }

    @Override
    public void turnOff() {
        checkSelf();
        if (mIBeepService != null) {
            try {
                int ret = mIBeepService.turnOff();
                Log.d(tag, "turnOff:" + ret);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkSelf() {
        if (parent.checkWeiposService()) {
            // A rebind is attempted only while the parent service check passes; otherwise the
            // current reference is kept as it is.
            if (mIBeepService == null || !mIBeepService.asBinder().isBinderAlive() || !mIBeepService.asBinder().pingBinder()) {
                mIBeepService = null;
                init();
                if (mIBeepService == null) {
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

    @Override
    public void turnOn(int repeat, int duration) {
        checkSelf();
        if (mIBeepService != null) {
            try {
                // repeat and duration are passed through unchecked, so their units and ranges are
                // left to the service.
                int ret = mIBeepService.turnOn(repeat, duration);
                Log.d(tag, "turnOn:" + ret);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destory() {

    }
}
