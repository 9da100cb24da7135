/*
 * Switches the camera's red and white lights by forwarding each call to a remote light service,
 * obtained by name from the shared Weipos service. The constructor binds once, and only when the
 * parent reports that service available. Every light method first runs checkSelf, which rebinds if
 * the cached proxy is missing or its binder has died, and then makes the remote call. When no
 * proxy can be obtained, the call is dropped and only an error line is logged.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.MiniLightManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.light.IMiniLightService;

final class MiniLightManagerImp implements MiniLightManager {
    /**
     * Key passed to getService to look up the light binder.
     */
    final static String SERVICE_NAME = "service_mini_camera_light";
    /**
     * Cached proxy; null means either not bound yet or the last bind failed, and checkSelf treats
     * null the same as a dead binder.
     */
    private IMiniLightService mIMinilightService = null;
    private WeiposImpl parent ;

    MiniLightManagerImp(){
        parent = (WeiposImpl)WeiposImpl.as();
        if(this.parent.checkWeiposService()) {
            init();
        }
    }

    /**
     * A null binder means the platform offers no such service, so the parent is told through
     * sendInitErr, in Chinese or English depending on isZh. A RemoteException is reported with its
     * own message instead. In both cases the proxy is not assigned.
     */
    private void init() throws DeviceStatusException {
        IWeiposService service = this.parent.getWeiposService();
        try {
            IBinder binder = service.getService(SERVICE_NAME);
            if (binder != null) {
                mIMinilightService = IMiniLightService.Stub
                        .asInterface(binder);
            } else {
                if (WeiposImpl.isZh(this.parent.getContext()))
                    this.parent.sendInitErr(String.format("不支持 %s能力！",
                            MiniLightManager.class.getSimpleName()));
                else
                    this.parent.sendInitErr(String.format("Does not support the ability to %1$s !",
                            MiniLightManager.class.getSimpleName()));
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            this.parent.sendInitErr(e.getMessage());
        }
    }

    private void checkSelf()  {
        if(this.parent.checkWeiposService()) {
            boolean isError = false;

            if (mIMinilightService != null) {
                IBinder ibinder = mIMinilightService.asBinder();
                // Both checks are used: isBinderAlive tests the local reference, while pingBinder
                // asks the remote side whether it still responds.
                if (!ibinder.isBinderAlive() || !ibinder.pingBinder()) {
                    isError = true;
                }
            } else {
                isError = true;
            }

            if (isError) {
                // Clearing first makes the null test below reflect only the outcome of this rebind
                // attempt.
                mIMinilightService = null;
                init();
                if (mIMinilightService == null) {
                    this.parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

    @Override
    public void destory() {
    }

    @Override
    public void closeRedOpenWhite() {
        // Each light method follows the same pattern: revalidate the proxy, call it, and print and
        // swallow a RemoteException, so callers get no signal that the switch failed.
        checkSelf();
        if (mIMinilightService != null) {
            try {
                mIMinilightService.closeRedOpenWhite();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Reached whenever the proxy is still null after checkSelf, which includes the case
            // where the parent reports the Weipos service unavailable and no bind is tried.
            Log.e("Weipos_SDK",
                    "摄像头灯光服务未准备好，请稍后再试！");
        }
    }

    @Override
    public void openRedCloseWhite() {
        checkSelf();
        if (mIMinilightService != null) {
            try {
                mIMinilightService.openRedCloseWhite();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Weipos_SDK",
                    "摄像头灯光服务未准备好，请稍后再试！");
        }
    }

    @Override
    public void openRedAndWhite() {
        checkSelf();
        if (mIMinilightService != null) {
            try {
                mIMinilightService.openRedAndWhite();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Weipos_SDK",
                    "摄像头灯光服务未准备好，请稍后再试！");
        }

    }

    @Override
    public void closeRedAndWhite() {
        checkSelf();
        if (mIMinilightService != null) {
            try {
                mIMinilightService.closeRedAndWhite();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Weipos_SDK",
                    "摄像头灯光服务未准备好，请稍后再试！");
        }
    }

}
