/*
 * Sends a cancel for the running entry to the remote pin pad service as one Action step; it holds
 * no state of its own, so one instance can be run again.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Cancels the running PIN or text entry; mRet is true when one was stopped.
 */
public class StopInputAction extends Action {

    private static final String TAG = "StopInputAction";

    public StopInputAction() {
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // The service's answer goes to mRet unchanged.
            mRet = MainAction.getAction().getService().getPinPad().stopInput();
        } catch (RemoteException e) {
            Log.e(TAG, "StopInput with remote exception", e);
            throw new CallServiceException();
        }
    }
}
