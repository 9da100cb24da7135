/*
 * Sends one APDU to the card through the CPU card handler. Fields of the caller's Apdu are copied
 * into an APDUCmd and exchanged, then copied back so the response is read from the same Apdu. The
 * handler's return code goes to mRet, and a RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.ic;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.APDUCmd;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;

public class IcExchangeAction extends Action {
	private final String TAG = "IcExchangeAction";
	private Apdu mApdu;

	public IcExchangeAction(Apdu mApdu) {
		this.mApdu = mApdu;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			CPUCardHandler icHandler = MainAction.getAction().getService()
					.getCPUCardHandler(MainAction.getAction().getReader());
			APDUCmd icCmd = new APDUCmd();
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
			mRet = icHandler.exchangeAPDUCmd(icCmd);
			 // The cast expects mRet to hold an Integer. A nonzero return with either status byte
			 // zero, say return 1 with SWB 0, leaves mApdu untouched. A zero return copies
			 // everything back whatever the status bytes are.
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
