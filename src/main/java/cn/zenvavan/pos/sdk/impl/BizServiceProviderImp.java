/*
 * Lets an app send replies back through the platform's "service_biz_invoke" service. It binds an
 * IBizServiceInvokeManager proxy through the parent WeiposImpl, and checkSelf rebinds it before
 * each response call. Unlike the invoker side, it registers no callback.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.BizServiceProvider;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;

/**
 * 服务绑定和调用（内部类，外部不能实例化）
 */
final class BizServiceProviderImp implements BizServiceProvider {

    /***服务名称***/
    static final String SERVICE_NAME = "service_biz_invoke";
    private WeiposImpl parent = null;
    private IBizServiceInvokeManager mIBizServiceInvokeManager;

    /***构造函数***/
    BizServiceProviderImp(){
        // Binding happens only when checkWeiposService() is true; otherwise response() retries
        // through checkSelf.
        this.parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            regist();
        }
    }

    private void regist(){
        // When isInit() is false the proxy stays null and no error is reported.
        if (parent.isInit()){
            IWeiposService weiposService = parent.getWeiposService();
            try {
                IBinder service = weiposService.getService(SERVICE_NAME);
                if (service != null) {
                    mIBizServiceInvokeManager = IBizServiceInvokeManager.Stub.asInterface(service);
                } else {

                    if (WeiposImpl.isZh(parent.getContext())) {
                        parent.sendInitErr(String.format("不支持 %s能力！", "BizServiceProvder"));
                    } else {
                        parent.sendInitErr(String.format("Does not support the ability to %1$s !", "BizServiceProvder"));
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                parent.sendInitErr(e.getMessage());
            }
        }
    }

    /**
     * Runs regist() again when the proxy is missing or its binder is dead or does not answer a
     * ping, and logs the class name if the proxy is still missing.
     */
    private void checkSelf() {
        if (parent.checkWeiposService()) {
            boolean isOk = false;
            if (mIBizServiceInvokeManager != null) {
                IBinder asBinder = mIBizServiceInvokeManager.asBinder();
                if (asBinder.isBinderAlive() && asBinder.pingBinder()) {
                    isOk = true;
                }
            }
            if (!isOk) {
                mIBizServiceInvokeManager = null;
                regist();
                if (mIBizServiceInvokeManager == null) {
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

    @Override
    public int response(String token, byte[] data) {
        checkSelf();
        if (mIBizServiceInvokeManager != null) {
            try {
                return mIBizServiceInvokeManager.response(token, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // -1 covers both an unreachable service and a failed remote call.
        return -1;
    }

    @Override
    public void destory() {}
}
