/*
 * Reads the CA public key list from the EMV handler of the service held by MainAction. Each key is
 * copied into an EmvCapkEntity in the order the service gives, so getRet hands out only SDK types;
 * the key argument is unused.
 */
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
 * Reads the kernel's CA public keys; mRet holds them as a List of EmvCapkEntity.
 */
public class GetCAPKsAction extends Action {

    private static final String TAG = "GetCAPKsAction";

    public GetCAPKsAction() {
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            List<EmvCapk> list = MainAction.getAction().getService().getEmvHandler().getCAPKList();
            List<EmvCapkEntity> ret = new ArrayList<EmvCapkEntity>();
            // A null list leaves an empty list in mRet rather than null.
            if (list != null) {
                for (EmvCapk from : list) {
                    EmvCapkEntity to = new EmvCapkEntity();
                    to.setRID(from.getRID());
                    to.setCA_PKIndex(from.getCA_PKIndex());
                    to.setCA_HashAlgoIndicator(from.getCA_HashAlgoIndicator());
                    to.setCA_PKAlgoIndicator(from.getCA_PKAlgoIndicator());
                    // The modulus and exponent are copied next to their stated lengths, with no
                    // check that the two agree.
                    to.setLengthOfCAPKModulus(from.getLengthOfCAPKModulus());
                    to.setCAPKModulus(from.getCAPKModulus());
                    to.setLengthOfCAPKExponent(from.getLengthOfCAPKExponent());
                    to.setCAPKExponent(from.getCAPKExponent());
                    to.setChecksumHash(from.getChecksumHash());
                    to.setCAPKExpDate(from.getCAPKExpDate());
                    ret.add(to);
                }
            }
            // If the remote call throws, this line is never reached, and mRet keeps the result of
            // any earlier execute.
            mRet = ret;
        } catch (RemoteException e) {
            Log.e(TAG, "getCAPKsAction with remote exception", e);
            throw new CallServiceException();
        }
    }
}
