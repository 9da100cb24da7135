package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Sets the value of one EMV tag in the kernel; mRet holds the result code.
 */
public class SetTlvAction extends Action {

    private static final String TAG = "SetTlvAction";
    private byte[] mTagBuf;
    private byte[] mValue;

    public SetTlvAction(byte[] tagBuf, byte[] value) {
        mTagBuf = tagBuf;
        mValue = value;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            mRet = MainAction.getAction().getService().getEmvHandler().setTlv(mTagBuf, mValue);
        } catch (RemoteException e) {
            Log.e(TAG, "SetTlv with remote exception", e);
            throw new CallServiceException();
        }
    }
}
