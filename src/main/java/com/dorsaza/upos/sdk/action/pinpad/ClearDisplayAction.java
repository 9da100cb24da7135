/*
 * Wraps one remote screen-clear call to the pin pad in an Action, turning a binder failure into a
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Clears one line of the external pin pad's screen.
 */
public class ClearDisplayAction extends Action {

    private static final String TAG = "ClearDisplayAction";
    private int mLineNo;

    public ClearDisplayAction(int lineNo) {
        mLineNo = lineNo;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // No result is stored in mRet, so callers learn of a failure only through the
            // exception thrown below.
            MainAction.getAction().getService().getPinPad().ppScrClr(mLineNo);
        } catch (RemoteException e) {
            Log.e(TAG, "ClearDisplay with remote exception", e);
            throw new CallServiceException();
        }
    }
}
