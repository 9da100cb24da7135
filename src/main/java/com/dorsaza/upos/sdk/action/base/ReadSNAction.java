/*
 * Reads the serial number from the service's device info bundle under key "sn" and stores it in
 * mRet. A RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class ReadSNAction extends Action {

    private static final String TAG = "ReadSNAction";

    @Override
    public void execute(String key) throws CallServiceException {
        // If the bundle has no sn entry, mRet becomes null rather than this empty string.
        String SN = "";

        try {
            Bundle bundle = MainAction.getAction().getService().getDevInfo();
            SN = (String) bundle.get("sn");

        } catch (RemoteException e) {
            Log.e(TAG, "getdevinfo with remote exception", e);
            throw new CallServiceException();
        }
        mRet = SN;
    }
}
