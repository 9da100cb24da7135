package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Answers the kernel's card number confirmation (onConfirmCardNo).
 */
public class OnConfirmCardNoResponseAction extends Action {

    private static final String TAG = "OnConfirmCardNoResponseAction";
    private boolean mIsTrue;

    public OnConfirmCardNoResponseAction(boolean isTrue) {
        mIsTrue = isTrue;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            MainAction.getAction().getService().getEmvHandler().onConfirmCardNoResponse(mIsTrue);
        } catch (RemoteException e) {
            Log.e(TAG, "OnConfirmCardNoResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
