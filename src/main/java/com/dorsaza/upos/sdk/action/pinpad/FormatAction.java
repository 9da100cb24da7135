/*
 * Runs the remote format as one Action step with no input, so every execute has the same effect,
 * and a binder failure is rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Erases every key in the pin pad; mRet is true on success.
 */
public class FormatAction extends Action {

    private static final String TAG = "FormatAction";

    public FormatAction() {
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            mRet = MainAction.getAction().getService().getPinPad().format();
        } catch (RemoteException e) {
            Log.e(TAG, "Format with remote exception", e);
            throw new CallServiceException();
        }
    }
}
