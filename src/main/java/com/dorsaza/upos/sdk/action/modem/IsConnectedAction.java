/*
 * Asks whether the modem is connected by calling ModemDriver.isConnected through MainAction's
 * service. It stores the answer in the inherited mRet, where the caller reads it after execute
 * returns.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/***
 * implementation of interface isConnected
 */
public class IsConnectedAction extends Action {

    private static final String TAG = "IsConnectedAction";

    public IsConnectedAction() {
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            // If the remote call fails, mRet is not assigned, and the CallServiceException below
            // is thrown instead.
            mRet = modemDriver.isConnected();
        } catch (RemoteException e) {
            Log.e(TAG, "isConnected with remote exception", e);
            throw new CallServiceException();
        }
    }

}
