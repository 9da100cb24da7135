/*
 * Fetches random bytes from the remote pin pad service as one Action step; each execute makes a
 * new remote call, so values are not reused between runs.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Asks the pin pad for 8 random bytes; mRet holds them.
 */
public class GetRandomAction extends Action {

    private static final String TAG = "GetRandomAction";

    public GetRandomAction() {
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // mRet is overwritten on every run.
            mRet = MainAction.getAction().getService().getPinPad().getRandom();
        } catch (RemoteException e) {
            Log.e(TAG, "GetRandom with remote exception", e);
            throw new CallServiceException();
        }
    }
}
