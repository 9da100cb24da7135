/*
 * Sends the caller's AID parameters back to the remote EMV handler as the response to an AID
 * parameter request. execute converts the SDK entity into the service's parcelable type by copying
 * each field one by one, or sends null when no entity was given.
 */
package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvAidParaEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.emv.EmvAidPara;
import com.dorsaza.upos.uapi.emv.EmvHandler;

public class OnSetAIDParameterResponseAction extends Action {
    private static final String TAG = "OnSetAIDParameterResponseAction";

    /**
     * May be null; execute then sends a null response.
     */
    private EmvAidParaEntity mEntity;

    public OnSetAIDParameterResponseAction(EmvAidParaEntity entity){
        mEntity = entity;
    }

    @Override
    public void execute(String action) throws CallServiceException {
        try {
            EmvHandler emvHandler = MainAction.getAction().getService().getEmvHandler();
            
            // A null entity is sent as null, not as an empty parameter object, so the service
            // decides how to proceed.
            if(mEntity == null){
            	emvHandler.onSetAIDParameterResponse(null);
            }else{
            	// The copy is field by field with no conversion or validation. A field added to
            	// either type must also be copied here, or it reaches the service unset.
            	EmvAidPara aidPara = new EmvAidPara();
                aidPara.setAcquirerID(mEntity.getAcquirerID());
                aidPara.setAddTermCap(mEntity.getAddTermCap());
                aidPara.setAID(mEntity.getAID());
                // AID_Length, DDOL_Length and TDOL_Length are copied as given rather than measured
                // from their arrays, so they must already agree with that data.
                aidPara.setAID_Length(mEntity.getAID_Length());
                aidPara.setAppSelIndicator(mEntity.getAppSelIndicator());
                aidPara.setDDOL(mEntity.getDDOL());
                aidPara.setDDOL_Length(mEntity.getDDOL_Length());
                aidPara.setEC_TFL(mEntity.getEC_TFL());
                aidPara.setMaxTargetDomestic(mEntity.getMaxTargetDomestic());
                aidPara.setMaxTargetPercentageInt(mEntity.getMaxTargetPercentageInt());
                aidPara.setMerCateCode(mEntity.getMerCateCode());
                aidPara.setRFCVMLimit(mEntity.getRFCVMLimit());
                aidPara.setRFOfflineLimit(mEntity.getRFOfflineLimit());
                aidPara.setRFTransLimit(mEntity.getRFTransLimit());
                aidPara.setStatusCheck(mEntity.getStatusCheck());
                aidPara.setTAC_Default(mEntity.getTAC_Default());
                aidPara.setTAC_Denial(mEntity.getTAC_Denial());
                aidPara.setTAC_Online(mEntity.getTAC_Online());
                aidPara.setTargetPercentageDomestic(mEntity.getTargetPercentageDomestic());
                aidPara.setTargetPercentageInt(mEntity.getTargetPercentageInt());
                aidPara.setTDOL(mEntity.getTDOL());
                aidPara.setTDOL_Length(mEntity.getTDOL_Length());
                aidPara.setTermAppVer(mEntity.getTermAppVer());
                aidPara.setTermCap(mEntity.getTermCap());
                aidPara.setTermCountryCode(mEntity.getTermCountryCode());
                aidPara.setTerminalPriority(mEntity.getTerminalPriority());
                aidPara.setTermType(mEntity.getTermType());
                aidPara.setTFL_Domestic(mEntity.getTFL_Domestic());
                aidPara.setTFL_International(mEntity.getTFL_International());
                aidPara.setThresholdValueDomestic(mEntity.getThresholdValueDomestic());
                aidPara.setThresholdValueInt(mEntity.getThresholdValueInt());
                aidPara.setTransCateCode(mEntity.getTransCateCode());
                aidPara.setTransProp(mEntity.getTransProp());
                aidPara.setTrnCurrencyCode(mEntity.getTrnCurrencyCode());
                aidPara.setTrnCurrencyExp(mEntity.getTrnCurrencyExp());
                
                // The response is sent only after every field is set, inside the same try, so a
                // binder failure becomes a CallServiceException.
                emvHandler.onSetAIDParameterResponse(aidPara);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "onSetAIDParameterResponse with remote exception", e);
            throw new CallServiceException();
        }
    }
}
