package com.dorsaza.upos.sdk.action.emv;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.emv.EmvAidParaEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.emv.EmvAidPara;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the kernel's application (AID) parameters with the given list; mRet holds the result code.
 */
public class SetAidParamsAction extends Action {

    private static final String TAG = "SetAidParamsAction";
    private List<EmvAidParaEntity> mList;

    public SetAidParamsAction(List<EmvAidParaEntity> list) {
        mList = list;
    }

    @Override
    public void execute(String key) throws CallServiceException {
        try {
            List<EmvAidPara> list = new ArrayList<EmvAidPara>();
            for (EmvAidParaEntity entity : mList) {
                list.add(toService(entity));
            }
            mRet = MainAction.getAction().getService().getEmvHandler().setAidParaList(list);
        } catch (RemoteException e) {
            Log.e(TAG, "setAidParamsAction with remote exception", e);
            throw new CallServiceException();
        }
    }

    static EmvAidPara toService(EmvAidParaEntity from) {
        EmvAidPara to = new EmvAidPara();
        to.setAID(from.getAID());
        to.setAID_Length(from.getAID_Length());
        to.setAppSelIndicator(from.getAppSelIndicator());
        to.setTerminalPriority(from.getTerminalPriority());
        to.setTermAppVer(from.getTermAppVer());
        to.setTAC_Default(from.getTAC_Default());
        to.setTAC_Denial(from.getTAC_Denial());
        to.setTAC_Online(from.getTAC_Online());
        to.setTFL_Domestic(from.getTFL_Domestic());
        to.setTFL_International(from.getTFL_International());
        to.setThresholdValueDomestic(from.getThresholdValueDomestic());
        to.setThresholdValueInt(from.getThresholdValueInt());
        to.setMaxTargetDomestic(from.getMaxTargetDomestic());
        to.setMaxTargetPercentageInt(from.getMaxTargetPercentageInt());
        to.setTargetPercentageDomestic(from.getTargetPercentageDomestic());
        to.setTargetPercentageInt(from.getTargetPercentageInt());
        to.setDDOL(from.getDDOL());
        to.setDDOL_Length(from.getDDOL_Length());
        to.setTDOL(from.getTDOL());
        to.setTDOL_Length(from.getTDOL_Length());
        to.setEC_TFL(from.getEC_TFL());
        to.setRFOfflineLimit(from.getRFOfflineLimit());
        to.setRFTransLimit(from.getRFTransLimit());
        to.setRFCVMLimit(from.getRFCVMLimit());
        to.setTermCap(from.getTermCap());
        to.setAddTermCap(from.getAddTermCap());
        to.setTermType(from.getTermType());
        to.setTermCountryCode(from.getTermCountryCode());
        to.setTrnCurrencyCode(from.getTrnCurrencyCode());
        to.setTrnCurrencyExp(from.getTrnCurrencyExp());
        to.setMerCateCode(from.getMerCateCode());
        to.setAcquirerID(from.getAcquirerID());
        to.setTransCateCode(from.getTransCateCode());
        to.setTransProp(from.getTransProp());
        to.setStatusCheck(from.getStatusCheck());
        return to;
    }
}
