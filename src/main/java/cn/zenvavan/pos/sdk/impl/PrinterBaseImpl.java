/*
 * Shared base of the two printers. A subclass names its print sub-service. The constructor looks
 * that binder up through WeiposImpl once the system service is ready, and each print call first
 * runs checkSelf to look it up again when it is missing or dead. Events from the service and the
 * SDK's own failures both go through sendEventMsg onto a main-thread Handler, so the
 * OnEventListener runs on the main thread.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.IPrint;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.print.IPrintCallback;
import cn.zenvavan.service.print.IPrintService;

/**
 * Common part of the receipt and lattice printers: finds the print sub-service named by
 * getServiceName, re-finds it when its binder died, and hands the printer's events (and the
 * SDK's own call failures, as event 0) to the OnEventListener on the main thread.
 */
abstract class PrinterBaseImpl implements IPrint, Handler.Callback {

    /**
     * Null whenever the sub-service is unreachable, so every call through it must come after
     * checkSelf and must test for null.
     */
    protected IPrintService mIPrintService;
    private final WeiposImpl parent;
    /**
     * Bound to the main looper, so handleMessage, and therefore the listener, runs on the main
     * thread whichever binder thread the event came from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);
    private OnEventListener mOnEventListener;

    /**
     * Registered with the service on each successful init. It only forwards, so service events
     * share one queue with the SDK's own error events.
     */
    private final IPrintCallback.Stub mIPrintCallback = new IPrintCallback.Stub() {
        @Override
        public void onEvent(int what, String info) {
            sendEventMsg(what, info);
        }
    };

    /**
     * Called from the base constructor, before the subclass's own fields are initialized, so an
     * implementation must return a constant and not rely on its fields.
     */
    abstract String getServiceName();

    /**
     * If the system service is not ready yet, no lookup happens here, and mIPrintService stays
     * null until the first checkSelf.
     */
    PrinterBaseImpl() {
        parent = (WeiposImpl) WeiposImpl.as();
        if (parent.checkWeiposService()) {
            init();
        }
    }

    /**
     * A null binder means the device has no such sub-service; it is reported through sendInitErr,
     * in Chinese when isZh holds and in English otherwise. A RemoteException's message is reported
     * the same way.
     */
    private void init() {
        IWeiposService weiposService = parent.getWeiposService();
        try {
            IBinder b = weiposService.getService(getServiceName());
            if (b != null) {
                mIPrintService = IPrintService.Stub.asInterface(b);
                if (mIPrintService != null) {
                    mIPrintService.setEventCallback(parent.getPkgName(), mIPrintCallback);
                }
            } else if (WeiposImpl.isZh(parent.getContext())) {
                parent.sendInitErr(String.format("不支持 %s能力！", getClass().getName()));
            } else {
                parent.sendInitErr(String.format("Does not support the ability to %1$s !", getClass().getName()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            parent.sendInitErr(e.getMessage());
        }
    }

    /**
     * Runs before each service call. It drops the reference when the system service itself is
     * unusable. When the binder is missing, dead or fails a ping, it runs init again and logs if
     * the sub-service still cannot be found.
     */
    void checkSelf() {
        if (!parent.checkWeiposService()) {
            mIPrintService = null;
            return;
        }
        if (mIPrintService == null || !mIPrintService.asBinder().isBinderAlive()
                || !mIPrintService.asBinder().pingBinder()) {
            mIPrintService = null;
            init();
            if (mIPrintService == null) {
                parent.logCanNotFoundSubService(getClass().getName());
            }
        }
    }

    /**
     * The event code becomes Message.what and the text becomes Message.obj, which handleMessage
     * casts back to String.
     */
    void sendEventMsg(int what, String info) {
        mHandler.obtainMessage(what, info).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With no listener set, the event is consumed and lost.
        if (mOnEventListener != null) {
            mOnEventListener.onEvent(msg.what, (String) msg.obj);
        }
        return true;
    }

    @Override
    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    @Override
    public void printQrCode(String content, int size, Gravity gravity) {
        // A null content is reported as event 0 without checking or contacting the service.
        if (content == null) {
            sendEventMsg(OnEventListener.EVENT_UNKNOWN, "打印内容为空！ ");
            return;
        }
        checkSelf();
        // If checkSelf could not reach the service, the call does nothing and sends no event.
        if (mIPrintService != null) {
            try {
                // Gravity goes over as its ordinal: LEFT 0, CENTER 1, RIGHT 2.
                mIPrintService.printQrCode(content, size, gravity.ordinal());
            } catch (DeadObjectException e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                sendEventMsg(OnEventListener.EVENT_UNKNOWN, "调用函数printQrCode异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void destory() {
        mIPrintService = null;
        mOnEventListener = null;
        // Drops events still queued, so none is delivered after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
