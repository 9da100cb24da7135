/*
 * Asks the remote pin pad service for the check value of the work key named by a WorkKeyEntity, so
 * a caller can compare it with the value expected for the key it loaded.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;

/**
 * Reads the check value of a loaded work key; mRet holds the check value bytes.
 */
public class CalcWKeyCheckValueAction extends Action {

    private static final String TAG = "CalcWKeyCheckValueAction";
    private WorkKeyEntity mWke;

    public CalcWKeyCheckValueAction(WorkKeyEntity wke) {
        mWke = wke;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // The master key index and the work key type code are passed; getwKeyType() must be
            // non-null here, since toInt() is called on it without a check.
            mRet = MainAction.getAction().getService().getPinPad().calcWKeyKCV(mWke.getmKeyIdx(), mWke.getwKeyType().toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "CalcWKeyCheckValue with remote exception", e);
            throw new CallServiceException();
        }
    }
}
