/*
 * Clears the modem buffer. It fetches the ModemDriver from the service reached through MainAction
 * and calls clrBuffer. A RemoteException from that binder call is logged and turned into a
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/***
 * implementation of interface clrBuffer
 */
public class ClrBufferAction extends Action {

    private static final String TAG = "ClrBufferAction";

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            modemDriver.clrBuffer();
        } catch (RemoteException e) {
            Log.e(TAG, "clrBuffer with remote exception", e);
            // The RemoteException is only logged, and the new exception carries no cause, so
            // callers learn only that the service call failed.
            throw new CallServiceException();
        }
    }
}
