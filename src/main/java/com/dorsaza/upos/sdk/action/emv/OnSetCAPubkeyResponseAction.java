/*
 * Answers a CA public key request from the remote EMV handler. execute copies the SDK key entity
 * into the service's parcelable key type, or sends null when none is given. It pairs with the CA
 * key callback in the EMV process stub, which passes the RID, index and algorithm to the caller.
 */
package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvCapkEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.emv.EmvCapk;
import com.dorsaza.upos.uapi.emv.EmvHandler;

public class OnSetCAPubkeyResponseAction extends Action {
    private static final String TAG = "OnSetCAPubkeyResponseAction";

    private EmvCapkEntity mEntity;

    public OnSetCAPubkeyResponseAction(EmvCapkEntity entity){
        mEntity = entity;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            EmvHandler emvHandler = MainAction.getAction().getService().getEmvHandler();
            
            // Null is forwarded as null, not as an empty key.
            if(mEntity == null){
            	emvHandler.onSetCAPubkeyResponse(null);
            }else{
            	// Each field is copied as is, with no conversion or check.
            	EmvCapk capk = new EmvCapk();
                
                capk.setCA_HashAlgoIndicator(mEntity.getCA_HashAlgoIndicator());
                capk.setCA_PKAlgoIndicator(mEntity.getCA_PKAlgoIndicator());
                capk.setCA_PKIndex(mEntity.getCA_PKIndex());
                capk.setCAPKExpDate(mEntity.getCAPKExpDate());
                capk.setCAPKExponent(mEntity.getCAPKExponent());
                capk.setCAPKModulus(mEntity.getCAPKModulus());
                capk.setChecksumHash(mEntity.getChecksumHash());
                // The exponent and modulus lengths are copied as given rather than measured from
                // the arrays, so the entity must keep them consistent with that data.
                capk.setLengthOfCAPKExponent(mEntity.getLengthOfCAPKExponent());
                capk.setLengthOfCAPKModulus(mEntity.getLengthOfCAPKModulus());
                capk.setRID(mEntity.getRID());
                
                emvHandler.onSetCAPubkeyResponse(capk);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "onSetCAPubkeyResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
