package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvDataSourceEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Reads the value of one EMV tag from the card data or the kernel; mRet holds the value bytes (null when absent).
 */
public class GetTlvAction extends Action {

    private static final String TAG = "GetTlvAction";
    private byte[] mTagBuf;
    private EmvDataSourceEnum mSource;

    public GetTlvAction(byte[] tagBuf, EmvDataSourceEnum source) {
        mTagBuf = tagBuf;
        mSource = source;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            mRet = MainAction.getAction().getService().getEmvHandler().getTlv(mTagBuf, mSource.toInt());
        } catch (RemoteException e) {
            Log.e(TAG, "GetTlv with remote exception", e);
            throw new CallServiceException();
        }
    }
}
