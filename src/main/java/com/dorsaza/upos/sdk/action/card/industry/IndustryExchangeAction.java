/*
 * Exchanges one command with an industry card. The caller's IndustryCardApdu is copied field by
 * field into an IndustryCardCmd and sent through exchangeIndustryCardCmd. It is then copied back,
 * so the caller reads the response from its own object. The return code lands in mRet, and a
 * RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.industry;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.industry.IndustryCardApdu;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.industry.IndustryCardCmd;
import com.dorsaza.upos.uapi.card.industry.IndustryCardHandler;

public class IndustryExchangeAction extends Action {
	private final String TAG = "IndustryExchangeAction";
	private IndustryCardApdu mApdu;

	public IndustryExchangeAction(IndustryCardApdu mApdu) {
		this.mApdu = mApdu;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			IndustryCardHandler icHandler = MainAction.getAction().getService().getIndustryCardHandler(MainAction.getAction().getReader());
			IndustryCardCmd icCmd = new IndustryCardCmd();
			icCmd.setCla(mApdu.getCla());
			icCmd.setDataIn(mApdu.getDataIn());
			icCmd.setDataOut(mApdu.getDataOut());
			icCmd.setDataOutLen(mApdu.getDataOutLen());
			icCmd.setIns(mApdu.getIns());
			icCmd.setLc(mApdu.getLc());
			icCmd.setLe(mApdu.getLe());
			icCmd.setP1(mApdu.getP1());
			icCmd.setP2(mApdu.getP2());
			icCmd.setSwa(mApdu.getSwa());
			icCmd.setSwb(mApdu.getSwb());
			// The check that follows casts mRet to Integer, so this result must be an Integer.
			mRet = icHandler.exchangeIndustryCardCmd(icCmd);
			 // A nonzero return with SWA or SWB zero, for example return 2 with SWA 0, exits
			 // early, and mApdu keeps its request values. A zero return copies every field back.
			 if((Integer) mRet != 0 && (icCmd.getSwa() == 0||
					 icCmd.getSwb() == 0)){
				 return;
			 }
			 mApdu.setCla(icCmd.getCla());
			 mApdu.setDataIn(icCmd.getDataIn());
			 mApdu.setDataOut(icCmd.getDataOut());
			 mApdu.setDataOutLen(icCmd.getDataOutLen());
			 mApdu.setIns(icCmd.getIns());
			 mApdu.setLc(icCmd.getLc());
			 mApdu.setLe(icCmd.getLe());
			 mApdu.setP1(icCmd.getP1());
			 mApdu.setP2(icCmd.getP2());
			 mApdu.setSwa(icCmd.getSwa());
			 mApdu.setSwb(icCmd.getSwb());
		} catch (RemoteException e) {
			Log.d(TAG, "exchangeapducmd with remote exception", e);
			throw new CallServiceException();
		}
	}

}
