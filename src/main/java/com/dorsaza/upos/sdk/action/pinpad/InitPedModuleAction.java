/*
 * Opens a pin pad through the remote service, choosing the device by the PinPadTypeEnum given at
 * construction; only the enum's toInt() code crosses to the service.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.PinPadTypeEnum;

/**
 * Opens the built-in or the external pin pad; mRet holds the result code.
 */
public class InitPedModuleAction extends Action {

    private static final String TAG = "InitPedModuleAction";
    private PinPadTypeEnum mType;

    public InitPedModuleAction(PinPadTypeEnum type) {
        mType = type;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // mType must be non-null, since toInt() is called on it directly; a binder failure
            // skips this assignment and leaves mRet as it was.
            mRet = MainAction.getAction().getService().getPinPad().initPinPad(mType.toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "InitPedModule with remote exception", e);
            throw new CallServiceException();
        }
    }
}
