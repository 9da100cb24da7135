package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Answers the kernel's cardholder certificate check (onCertVerify).
 */
public class OnSetCertVerifyResponseAction extends Action {

    private static final String TAG = "OnSetCertVerifyResponseAction";
    private boolean mIsTrue;

    public OnSetCertVerifyResponseAction(boolean isTrue) {
        mIsTrue = isTrue;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            MainAction.getAction().getService().getEmvHandler().onSetCertVerifyResponse(mIsTrue);
        } catch (RemoteException e) {
            Log.e(TAG, "OnSetCertVerifyResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
