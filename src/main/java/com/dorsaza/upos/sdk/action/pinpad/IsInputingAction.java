/*
 * Asks the remote pin pad service once per execute whether an entry is in progress; nothing is
 * cached, so each answer reflects the moment of the call.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Asks whether a PIN or text entry is running; mRet is a Boolean.
 */
public class IsInputingAction extends Action {

    private static final String TAG = "IsInputingAction";

    public IsInputingAction() {
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // A binder failure leaves mRet untouched and throws instead.
            mRet = MainAction.getAction().getService().getPinPad().isInputting();
        } catch (RemoteException e) {
            Log.e(TAG, "IsInputing with remote exception", e);
            throw new CallServiceException();
        }
    }
}
