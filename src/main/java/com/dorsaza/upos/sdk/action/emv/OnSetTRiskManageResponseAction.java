package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.BlackListEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Answers the kernel's terminal risk management step: black list flag and the amount already spent on the card.
 */
public class OnSetTRiskManageResponseAction extends Action {

    private static final String TAG = "OnSetTRiskManageResponseAction";
    private BlackListEnum mInFlag;
    private String mAmt;

    public OnSetTRiskManageResponseAction(BlackListEnum inFlag, String amt) {
        mInFlag = inFlag;
        mAmt = amt;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            MainAction.getAction().getService().getEmvHandler().onSetTRiskManageResponse(mInFlag.toInt(), mAmt);
        } catch (RemoteException e) {
            Log.e(TAG, "OnSetTRiskManageResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
