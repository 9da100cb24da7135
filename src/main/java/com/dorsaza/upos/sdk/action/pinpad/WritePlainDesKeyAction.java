/*
 * Loads an unencrypted DES key into the pin pad through the remote service, taking the slot index,
 * the key bytes and their length from a DesKeyEntity.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.DesKeyEntity;

/**
 * Writes a plain DES key into a pin pad slot; mRet holds the result code.
 */
public class WritePlainDesKeyAction extends Action {

    private static final String TAG = "WritePlainDesKeyAction";
    private DesKeyEntity mDke;

    public WritePlainDesKeyAction(DesKeyEntity dke) {
        mDke = dke;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // getKeyLen() is passed separately from getKey(), so the service gets whatever length
            // the entity holds, not key.length, and nothing here checks that the two agree.
            mRet = MainAction.getAction().getService().getPinPad().loadPlainDesKey(mDke.getIndex(), mDke.getKey(), mDke.getKeyLen());
        } catch (RemoteException e) {
            Log.e(TAG, "WritePlainDesKey with remote exception", e);
            throw new CallServiceException();
        }
    }
}
