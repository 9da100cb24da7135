package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvCapkEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.emv.EmvCapk;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the kernel's CA public keys with the given list; mRet holds the result code.
 */
public class SetCAPKsAction extends Action {

    private static final String TAG = "SetCAPKsAction";
    private List<EmvCapkEntity> mList;

    public SetCAPKsAction(List<EmvCapkEntity> list) {
        mList = list;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            List<EmvCapk> list = new ArrayList<EmvCapk>();
            for (EmvCapkEntity entity : mList) {
                list.add(toService(entity));
            }
            mRet = MainAction.getAction().getService().getEmvHandler().setCAPKList(list);
        } catch (RemoteException e) {
            Log.e(TAG, "setCAPKsAction with remote exception", e);
            throw new CallServiceException();
        }
    }

    static EmvCapk toService(EmvCapkEntity from) {
        EmvCapk to = new EmvCapk();
        to.setRID(from.getRID());
        to.setCA_PKIndex(from.getCA_PKIndex());
        to.setCA_HashAlgoIndicator(from.getCA_HashAlgoIndicator());
        to.setCA_PKAlgoIndicator(from.getCA_PKAlgoIndicator());
        to.setLengthOfCAPKModulus(from.getLengthOfCAPKModulus());
        to.setCAPKModulus(from.getCAPKModulus());
        to.setLengthOfCAPKExponent(from.getLengthOfCAPKExponent());
        to.setCAPKExponent(from.getCAPKExponent());
        to.setChecksumHash(from.getChecksumHash());
        to.setCAPKExpDate(from.getCAPKExpDate());
        return to;
    }
}
