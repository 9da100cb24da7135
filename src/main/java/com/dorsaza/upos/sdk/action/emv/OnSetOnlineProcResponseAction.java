package com.dorsaza.upos.sdk.action.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvOnlineResultEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Hands the host's online answer (result, reject and authorisation codes, field 55) back to the kernel.
 */
public class OnSetOnlineProcResponseAction extends Action {

    private static final String TAG = "OnSetOnlineProcResponseAction";
    private int mRetCode;
    private EmvOnlineResultEntity mResp;

    public OnSetOnlineProcResponseAction(int retCode, EmvOnlineResultEntity resp) {
        mRetCode = retCode;
        mResp = resp;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            Bundle data = new Bundle();
            if (mResp != null) {
                data.putString("rejCode", mResp.getRejCode());
                data.putString("authCode", mResp.getAuthCode());
                data.putByteArray("recvField55", mResp.getRecvField55());
            }
            MainAction.getAction().getService().getEmvHandler().onSetOnlineProcResponse(mRetCode, data);
        } catch (RemoteException e) {
            Log.e(TAG, "OnSetOnlineProcResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
