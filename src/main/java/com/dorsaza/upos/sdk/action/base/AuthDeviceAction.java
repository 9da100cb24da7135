/*
 * Asks the bound service to authenticate the device with the random value given at construction,
 * and stores the returned AUTHDATA string in mRet as a one-entry map. It depends on MainAction
 * already holding a connected service. A RemoteException is logged and rethrown as
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.HashMap;
import java.util.Map;

public class AuthDeviceAction extends Action {

    private static final String TAG = "AuthDeviceAction";

    private String authRandom = null;

    public AuthDeviceAction(String random)
    {
        this.authRandom = random;
    }

    @Override
    public void execute(String key) throws CallServiceException
    {
        Bundle bundle = null;

        try {
            bundle = MainAction.getAction().getService().authDevice(authRandom);
        } catch (RemoteException e) {
            Log.e(TAG, "AuthDeviceAction with remote exception", e);
            throw new CallServiceException();
        }

        // A null bundle leaves mRet untouched; a missing AUTHDATA key is stored as an empty
        // string, so the map always has exactly that key.
        if(bundle != null)
        {
            Map<String, String> m = new HashMap<String, String>();
            String authData = bundle.getString("AUTHDATA");
            if(authData == null)
                authData = "";
            m.put("AUTHDATA", authData);
            mRet = m;
        }
    }
}
