/*
 * Passes an IMEStatus to the device service as an int, through the service held by MainAction. The
 * key argument is unused, and mRet is never set, so getRet has no result for this action.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.system.IMEStatus;

/**
 * Tells the device service whether the system input method may show.
 */
public class SetIMEStatusAction extends Action {

    private static final String TAG = "SetIMEStatusAction";
    private IMEStatus mStatus;

    public SetIMEStatusAction(IMEStatus status) {
        mStatus = status;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // A null status given to the constructor fails here with a NullPointerException, not a
            // CallServiceException.
            MainAction.getAction().getService().setIMEStatus(mStatus.toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "SetIMEStatus with remote exception", e);
            // The remote failure is only logged; the thrown exception does not carry it.
            throw new CallServiceException();
        }
    }
}
