/*
 * Binder stub that logs each cash box open result code and forwards it unchanged to the listener
 * given at construction.
 */
package com.dorsaza.upos.sdk.action.cashbox;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.uapi.device.cashbox.CashBoxListener;

public class OnCashBoxListenerImpl extends CashBoxListener.Stub {
    private static final String TAG = "OnCashBoxListenerImpl";
    /**
     * Receives the forwarded result; it is set only in the constructor.
     */
    private CashBoxListener mListener;

    public OnCashBoxListenerImpl(CashBoxListener listener){
        mListener = listener;
    }

    @Override
    public void onOpenResult(int retCode) throws RemoteException {
        Log.d(TAG, "onOpenResult retCode:" + retCode);
        mListener.onOpenResult(retCode);
    }
}
