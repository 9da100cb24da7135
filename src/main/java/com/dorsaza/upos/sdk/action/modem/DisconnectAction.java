/*
 * Drops the modem connection by calling disconnect on the ModemDriver obtained through
 * MainAction's service, with no parameters. A RemoteException is logged and rethrown as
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
 * a implementation of interface disconnect
 */
public class DisconnectAction extends Action {

    private static final String TAG = "DisconnectAction";

    @Override
    public void execute(String function) throws CallServiceException {

        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            modemDriver.disconnect();
        } catch (RemoteException e) {
            Log.e(TAG, "disconnect with remote exception", e);
            // This action sets no mRet value, so callers get no status back from it.
            throw new CallServiceException();
        }
    }
}
