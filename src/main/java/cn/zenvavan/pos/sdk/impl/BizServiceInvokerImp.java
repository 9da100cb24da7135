/*
 * Gives apps a main-thread bridge to the platform's "service_biz_invoke" service for sending
 * requests and managing service subscriptions. It finds the binder through the parent WeiposImpl,
 * wraps it in an IBizServiceInvokeManager proxy and registers one EventCallback stub under the
 * app's package name. checkSelf runs before each remote call, except setOnResponseListener and
 * destory. It rebinds and registers again when the proxy is missing or its binder is dead. Events
 * arrive on binder threads in EventCallback and are posted as Object[] payloads to a main-looper
 * Handler. handleMessage unpacks them and passes them to the listener.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager;
import cn.zenvavan.service.bizInvoke.IEventCallback;
import cn.zenvavan.service.bizInvoke.RequestInvoke;
import cn.zenvavan.service.bizInvoke.RequestResult;

/**
 * 服务绑定和调用（内部类，外部不能实例化）
 */
final class BizServiceInvokerImp implements BizServiceInvoker, Handler.Callback {
    /***订阅服务***/
    private static final int EVENT_SUBSCRIBESERVICE = 1;
    /***事件回调***/
    private static final int EVENT_RESPONSE = 0;

    /***服务名称***/
    static final String SERVICE_NAME = "service_biz_invoke";

    private WeiposImpl parent = null;
    private IBizServiceInvokeManager mIBizServiceInvokeManager;
    /**
     * One callback stub is kept for the object's lifetime, so each re-registration in
     * registCallback hands the service the same instance.
     */
    private EventCallback mEventCallback = new EventCallback();
    private Handler mHandler = null;//处理UI
    /**
     * Read on the main thread at dispatch time, so a listener set after an event was posted still
     * receives it; while it is null, events are dropped.
     */
    private OnResponseListener mOnResponseListener;

    /***构造函数***/
    protected BizServiceInvokerImp(){
        // Binding is attempted only when checkWeiposService() returns true; otherwise the proxy
        // stays null and the first remote call retries through checkSelf.
        this.parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            registCallback();
        }
    }

    private void registCallback(){
        if (parent.isInit()){
            IWeiposService weiposService = parent.getWeiposService();
            try {
                IBinder service = weiposService.getService(SERVICE_NAME);
                if (service != null) {
                    mIBizServiceInvokeManager = IBizServiceInvokeManager.Stub.asInterface(service);
                    // The handler must exist before setEventCallback, because EventCallback drops
                    // any event that arrives while mHandler is null.
                    mHandler = new Handler(Looper.getMainLooper(), this);
                    mIBizServiceInvokeManager.setEventCallback(parent.getPkgName(), mEventCallback);
                } else {

                    // A null binder means the platform does not offer this service; the error text
                    // is chosen by isZh on the context.
                    if (WeiposImpl.isZh(parent.getContext())) {
                        parent.sendInitErr(String.format("不支持 %s能力！", "BizServiceInvoker"));
                    } else {
                        parent.sendInitErr(String.format("Does not support the ability to %1$s !", "BizServiceInvoker"));
                    }
                }
            } catch (Exception e) {
                // Any failure, including one thrown by setEventCallback after the proxy was
                // already stored, is reported through sendInitErr.
                e.printStackTrace();
                parent.sendInitErr(e.getMessage());
            }
        }
    }

    /**
     * Treats the proxy as usable only if its binder is alive and answers a ping; otherwise it
     * clears the proxy, runs registCallback again and logs the class name if binding still fails.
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
                registCallback();
                if (mIBizServiceInvokeManager == null) {
                    parent.logCanNotFoundSubService(getClass().getName());
                }
            }
        }
    }

    @Override
    public RequestResult request(RequestInvoke req) {
        checkSelf();
        if (mIBizServiceInvokeManager != null) {
            try {
                return mIBizServiceInvokeManager.request(req);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // -1 with null fields is returned both when the service cannot be reached and when the
        // remote call throws.
        return new RequestResult(-1, null, null);

    }

    @Override
    public void setOnResponseListener(OnResponseListener listener) {
        this.mOnResponseListener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages without a payload are ignored; returning false lets the Handler run its own
        // handleMessage, which does nothing for a plain Handler.
        if (msg == null || msg.obj == null) {
            return false;
        }
        switch (msg.what) {
            case EVENT_RESPONSE:
                // Array positions must match the order built in EventCallback.onResponse: sdCode,
                // token, data.
                Object[] ls = (Object[]) msg.obj;
                String sdCode = (String) ls[0];
                String token = (String) ls[1];
                byte[] data = (byte[]) ls[2];
                if (mOnResponseListener != null) {
                    mOnResponseListener.onResponse(sdCode, token, data);
                }
                break;
            case EVENT_SUBSCRIBESERVICE:
                Object[] s = (Object[]) msg.obj;
                // Element 0 is the Boolean that onFinishSubscribeService autoboxed, unboxed here.
                boolean result = (Boolean) s[0];
                String err = (String) s[1];
                if (mOnResponseListener != null) {
                    mOnResponseListener.onFinishSubscribeService(result, err);
                }
                break;
        }

        return false;
    }

    @Override
    public void destory() {
        if (mIBizServiceInvokeManager != null) {
            try {
                // Passing null detaches this package's callback; mHandler is kept, so events
                // already queued still reach the listener.
                mIBizServiceInvokeManager.setEventCallback(parent.getPkgName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the service on a binder thread; each event is copied into an Object[] and posted
     * to the main looper, so the listener is only ever invoked on the UI thread.
     */
    private class EventCallback extends IEventCallback.Stub {
        @Override
        public void onResponse(String sdCode, String token, byte[] data) throws RemoteException {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(EVENT_RESPONSE);
                msg.obj = new Object[]{sdCode, token, data};
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFinishSubscribeService(boolean result, String err) throws RemoteException {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(EVENT_SUBSCRIBESERVICE);
                msg.obj = new Object[]{result, err};
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean isSubscribeService(String sdCode, String bpId) {
        checkSelf();
        if (mIBizServiceInvokeManager != null) {
            try {
                return mIBizServiceInvokeManager.isSubscribeService(sdCode, bpId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // false is returned both when not subscribed and when the service is unreachable or
        // throws, so callers cannot tell these cases apart.
        return false;
    }

    @Override
    public void subscribeService(String sdCode, String bpId) {
        // Nothing is returned; remote failures are only printed.
        checkSelf();
        if (mIBizServiceInvokeManager != null) {
            String pkgName = parent.getPkgName();
            try {
                mIBizServiceInvokeManager.subscribeService(pkgName, sdCode, bpId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
