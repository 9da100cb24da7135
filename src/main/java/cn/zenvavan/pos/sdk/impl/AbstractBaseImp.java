/*
 * Base for subsystem wrappers, each of which binds one named remote service through the shared
 * WeiposImpl instance. Construction fetches the binder by getServiceName() only when the parent
 * service is up, passes it to setService and then runs initExt. A missing binder or a
 * RemoteException is reported through sendInitErr rather than thrown. Before each call, canInvoke
 * checks the parent service and rebinds this subsystem when its binder is null or dead.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;

/**
 * 所有子系统的基类
 */
abstract class AbstractBaseImp {

    private WeiposImpl parent;

    abstract String getServiceName();

    abstract void setService(IBinder iBinder);

    abstract IInterface getService();

    abstract void initExt();

    AbstractBaseImp() {
        parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            initialize();
        }
    }

    WeiposImpl getParent()
    {
        return parent;
    }

    /**
     * setService runs before initExt, so initExt can rely on the service being set. On a null
     * binder neither hook runs.
     */
    private void initialize() throws DeviceStatusException {
        IWeiposService mIWeiposService = parent.getWeiposService();
        try {
            IBinder b = mIWeiposService.getService(getServiceName());
            if (b != null) {
                setService(b);
                initExt();
            } else {
                if (WeiposImpl.isZh(parent.getContext())) {
                    parent.sendInitErr(String.format("不支持 %s能力！", getClass().getName()));
                } else {
                    parent.sendInitErr(String.format("Does not support the ability to %1$s !", getClass().getName()));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }
    }

    private boolean checkSelf() {
        boolean pass = true;
        // A live binder that answers the ping passes as it is. Otherwise the stale reference is
        // cleared and one rebind is tried before the check fails.
        if (getService() != null && getService().asBinder().isBinderAlive() && getService().asBinder().pingBinder()) {
        } else {
            setService(null);
            initialize();
            if (getService() == null) {
                parent.logCanNotFoundSubService(getClass().getName());
                pass = false;
            }
        }

        return pass;
    }

    boolean canInvoke()
    {
        // Short-circuits, so no rebind is attempted when the parent service check fails.
        return parent.checkWeiposService() && checkSelf();
    }
}
