/*
 * Initializes the modem by handing the configuration Bundle given at construction straight to
 * ModemDriver.initModem. It sets no result, and a RemoteException is logged and then becomes a
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;

/***
 * implementation of interface initModem
 */
public class InitModemAction extends Action {

    private static final String TAG = "InitModemAction";
    private Bundle mConfig;

    public InitModemAction(Bundle config) {
        mConfig = config;
    }

    @Override
    public void execute(String function) throws CallServiceException {
        try {
            ModemDriver modemDriver = MainAction.getAction().getService().getModemDriver();
            // The Bundle is passed as it is, with no checks here, so its key names and value types
            // must match what the modem service expects.
            modemDriver.initModem(mConfig);
        } catch (RemoteException e) {
            Log.e(TAG, "initmodem with remote exception", e);
            throw new CallServiceException();
        }
    }
}
