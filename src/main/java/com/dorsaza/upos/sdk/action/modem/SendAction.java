/*
 * Sends bytes over the modem by passing the array given at construction to ModemDriver.send. The
 * return value of send is kept in mRet for the caller.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/***
 * implementation of interface send
 */
public class SendAction extends Action {

    private static final String TAG = "SendAction";
    private byte[] mData;

    public SendAction(byte[] data) {
        mData = data;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            // Only the array reference is stored at construction, so any change the caller makes
            // to its contents before execute runs is what gets sent.
            mRet = modemDriver.send(mData);
        } catch (RemoteException e) {
            Log.e(TAG, "send with remote exception", e);
            throw new CallServiceException();
        }
    }
}
