/*
 * Wraps one remote deleteMKey call: the index given at construction goes to the pin pad service,
 * and its answer lands in mRet.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Deletes the master key at an index; mRet is true when it was deleted.
 */
public class DeleteMKeyAction extends Action {

    private static final String TAG = "DeleteMKeyAction";
    private int mMkIndex;

    public DeleteMKeyAction(int mkIndex) {
        mMkIndex = mkIndex;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            mRet = MainAction.getAction().getService().getPinPad().deleteMKey(mMkIndex);
        } catch (RemoteException e) {
            // The RemoteException is logged here with its stack trace; the CallServiceException
            // thrown next carries no cause, so this log is the only record of it.
            Log.e(TAG, "DeleteMKey with remote exception", e);
            throw new CallServiceException();
        }
    }
}
