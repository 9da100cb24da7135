/*
 * Asks the remote service's cash box driver to open the drawer and returns once the request is
 * sent. The open result arrives later, asynchronously, through the wrapped listener stub.
 */
package com.dorsaza.upos.sdk.action.cashbox;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxDriver;

/**
 * 打开钱箱,不关闭钱箱
 */
public class OpenCashBoxAction extends Action {
    private final static String TAG = "OpenCashBoxAction";
    private OnCashBoxListenerImpl listener;
    public OpenCashBoxAction(OnCashBoxListenerImpl mListner){
        listener = mListner;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            Log.d(TAG, "OpenCashBoxAction start");
            // The driver is looked up from the bound service on every execute, so no driver
            // reference is kept between calls.
            CashBoxDriver cashBox = MainAction.getAction().getService().getCashBoxDriver();
            cashBox.openCashBox(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new CallServiceException();
        }
    }
}
