package com.dorsaza.upos.sdk.action.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvTermCfgEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Hands the terminal configuration to the EMV kernel, one Bundle key per setting (named after
 * the entity's property); mRet holds the kernel's result code.
 */
public class InitTermCfgAction extends Action {

    private static final String TAG = "InitTermCfgAction";
    private EmvTermCfgEntity mEntity;

    public InitTermCfgAction(EmvTermCfgEntity entity) {
        mEntity = entity;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            Bundle data = new Bundle();
            data.putBoolean("defaultTDOL", mEntity.isDefaultTDOL());
            data.putByte("entryModeUsingMagStripe", mEntity.getEntryModeUsingMagStripe());
            data.putByteArray("termCap", mEntity.getTermCap());
            data.putByteArray("additionalTermCap", mEntity.getAdditionalTermCap());
            data.putByteArray("IFDSerialNum", mEntity.getIFDSerialNum());
            data.putByteArray("countryCode", mEntity.getCountryCode());
            data.putByteArray("termId", mEntity.getTermId());
            data.putByte("termType", mEntity.getTermType());
            data.putByteArray("curCode", mEntity.getCurCode());
            data.putBoolean("pse", mEntity.isPse());
            data.putBoolean("cardHolderConfirm", mEntity.isCardHolderConfirm());
            data.putBoolean("preferedOrder", mEntity.isPreferedOrder());
            data.putBoolean("partialAID", mEntity.isPartialAID());
            data.putBoolean("mulLanguage", mEntity.isMulLanguage());
            data.putBoolean("commonCharset", mEntity.isCommonCharset());
            data.putBoolean("ipKCVValidtionCheck", mEntity.isIpKCVValidtionCheck());
            data.putBoolean("containDefaultDDOL", mEntity.isContainDefaultDDOL());
            data.putBoolean("CAPKFailOperAction", mEntity.isCAPKFailOperAction());
            data.putBoolean("CAPKChecksum", mEntity.isCAPKChecksum());
            data.putBoolean("bypassPIN", mEntity.isBypassPIN());
            data.putBoolean("getDataForPINCounter", mEntity.isGetDataForPINCounter());
            data.putBoolean("amountBeforeCVM", mEntity.isAmountBeforeCVM());
            data.putBoolean("limitFloorCheck", mEntity.isLimitFloorCheck());
            data.putBoolean("randomTransSel", mEntity.isRandomTransSel());
            data.putBoolean("velocityCheck", mEntity.isVelocityCheck());
            data.putBoolean("transLog", mEntity.isTransLog());
            data.putBoolean("exceptionFile", mEntity.isExceptionFile());
            data.putBoolean("trmBaseOnAIP", mEntity.isTrmBaseOnAIP());
            data.putBoolean("terminalActionCode", mEntity.isTerminalActionCode());
            data.putBoolean("defActCodesAfter1stGenAC", mEntity.isDefActCodesAfter1stGenAC());
            data.putBoolean("forceOnline", mEntity.isForceOnline());
            data.putBoolean("forceAccept", mEntity.isForceAccept());
            data.putBoolean("advices", mEntity.isAdvices());
            data.putBoolean("IISVoiceReferal", mEntity.isIISVoiceReferal());
            data.putBoolean("cardVoiceReferal", mEntity.isCardVoiceReferal());
            data.putBoolean("batchDataCapture", mEntity.isBatchDataCapture());
            data.putBoolean("accountSelect", mEntity.isAccountSelect());
            mRet = MainAction.getAction().getService().getEmvHandler().initTermConfig(data);
        } catch (RemoteException e) {
            Log.e(TAG, "initTermConfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
