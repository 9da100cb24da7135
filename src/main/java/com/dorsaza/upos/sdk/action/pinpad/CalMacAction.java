package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.MacEntity;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;

/**
 * Computes a MAC over me's data with the MAC work key under wke's master key; the MAC is stored in me only when the pin pad returns 0. mRet holds the result code.
 */
public class CalMacAction extends Action {

    private static final String TAG = "CalMacAction";
    private WorkKeyEntity mWke;
    private MacEntity mMe;

    public CalMacAction(WorkKeyEntity wke, MacEntity me) {
        mWke = wke;
        mMe = me;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            byte[] mac = new byte[8];
            int ret = MainAction.getAction().getService().getPinPad().calcMAC(mWke.getmKeyIdx(),
                    mMe.getAlgMode() == null ? 0 : mMe.getAlgMode().toInt(), mMe.getOrgData(), mMe.getOrgDataLen(),
                    mMe.getInitVctData(), mac);
            if (ret == 0) {
                mMe.setMacData(mac);
            }
            mRet = ret;
        } catch (RemoteException e) {
            Log.e(TAG, "CalMac with remote exception", e);
            throw new CallServiceException();
        }
    }
}
