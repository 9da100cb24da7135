/*
 * Starts a modem dial by copying the caller's DialParamEntity, field by field, into the
 * service-side DialParam and passing it to ModemDriver.connect. The caller's OnModemDialListener
 * is wrapped in a binder stub, so the service can report back later through onConnectResult.
 * execute only issues the request: the connection outcome arrives on the listener, and no mRet
 * value is set.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.modem.OnModemDialListener;
import com.dorsaza.upos.uapi.device.modem.DialParam;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;
import com.dorsaza.upos.uapi.device.modem.OnDialListener;

/***
 * implementation of interface connect
 */
public class ConnectAction extends Action {

    private static final String TAG = "ConnectAction";
    private DialParamEntity mParam;
    private OnModemDialListener mListener;

    public ConnectAction(DialParamEntity param, OnModemDialListener listener) {
        mParam = param;
        mListener = listener;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            DialParam dialParam = new DialParam();
            // Each dial setting is copied one by one, so a new field in DialParamEntity is not
            // sent unless a matching setter call is added here. mParam must be non-null, or this
            // line throws NullPointerException.
            dialParam.setConnTimeOut(mParam.getConnTimeOut());
            dialParam.setNeedOutLine(mParam.isNeedOutLine());
            dialParam.setOutDelayTime(mParam.getOutDelayTime());
            dialParam.setOutLineNumber(mParam.getOutLineNumber());
            dialParam.setPhoneNumber1(mParam.getPhoneNumber1());
            dialParam.setPhoneNumber2(mParam.getPhoneNumber2());
            dialParam.setPhoneNumber3(mParam.getPhoneNumber3());

            // A fresh wrapper is built on each execute, so every connect call gets its own
            // callback stub bound to the listener held since construction.
            OnDialListener listenerAdapter = new OnDialListenerWrapper(mListener);

            modemDriver.connect(dialParam, listenerAdapter);
        } catch (RemoteException e) {
            Log.e(TAG, "connect with remote exception", e);
            throw new CallServiceException();
        }
    }

    /***
     * a wrapper of {@link com.dorsaza.upos.uapi.device.modem.OnDialListener}
     */
    private class OnDialListenerWrapper extends OnDialListener.Stub {

        private OnModemDialListener mInnerListener;

        public OnDialListenerWrapper(OnModemDialListener listener) {
            mInnerListener = listener;
        }

        @Override
        public void onConnectResult(int retCode) throws RemoteException {
            // Forwards the service's return code unchanged. For a callback from another process
            // this runs on a binder thread, not on the thread that called execute.
            mInnerListener.onConnectResult(retCode);
        }
    }
}
