/*
 * Asks the EMV kernel, through the service held by MainAction, to clear its log. The key argument
 * is unused.
 */
package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Clears the EMV kernel's transaction log; mRet holds the kernel's result code.
 */
public class ClearLogAction extends Action {

    private static final String TAG = "ClearLogAction";

    public ClearLogAction() {
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // The handler is fetched again on every execute; mRet takes whatever code clearLog
            // returns.
            mRet = MainAction.getAction().getService().getEmvHandler().clearLog();
        } catch (RemoteException e) {
            Log.e(TAG, "ClearLog with remote exception", e);
            // The cause stays in the log only.
            throw new CallServiceException();
        }
    }
}
