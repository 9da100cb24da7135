/*
 * Reads modem data by passing the caller's byte array to ModemDriver.recv. The call's return value
 * is stored in the inherited mRet for the caller.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/***
 * implementation of interface recv
 */
public class RecvAction extends Action {

    private static final String TAG = "InitModemAction";
    private byte[] mData;

    public RecvAction(byte[] data) {
        mData = data;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            // mData is the same array reference given to the constructor. mRet receives recv's
            // return value as it is, and a failed binder call leaves mRet unassigned.
            mRet = modemDriver.recv(mData);
        } catch (RemoteException e) {
            Log.e(TAG, "recv with remote exception", e);
            throw new CallServiceException();
        }
    }
}
