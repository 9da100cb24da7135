/*
 * Loads a work key, already encrypted under the master key at the entity's index, through the
 * remote pin pad service; the type code sent with it tells the service which kind of work key is
 * written.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;

/**
 * Loads a work key encrypted under a master key; mRet holds the result code.
 */
public class WriteWkeyAction extends Action {

    private static final String TAG = "WriteWkeyAction";
    private WorkKeyEntity mWke;

    public WriteWkeyAction(WorkKeyEntity wke) {
        mWke = wke;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            // Key data and its length are read from the entity separately, and getwKeyType() must
            // be non-null, since toInt() is called on it.
            mRet = MainAction.getAction().getService().getPinPad().loadWKey(mWke.getmKeyIdx(), mWke.getwKeyType().toInt(),
                    mWke.getKeyData(), mWke.getKeyDataLen());
        } catch (RemoteException e) {
            Log.e(TAG, "WriteWkey with remote exception", e);
            throw new CallServiceException();
        }
    }
}
