/*
 * Sends one APDU to the PSAM in a given slot through the remote CPU card handler. The fields of
 * the SDK Apdu are copied into an APDUCmd, the command is exchanged, and the response is copied
 * back into the same Apdu object, so the caller reads the response from the object it passed in.
 * mRet holds the integer code returned by the exchange.
 */
package com.dorsaza.upos.sdk.action.card.psam;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.APDUCmd;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class PsamExchangeAction extends Action{
	private final String TAG = "PsamExchangeAction";

	/**
	 * 要发送的APDU
	 */
	private Apdu mApdu;
	/**
	 * Slot whose reader and CPU handler are looked up again on each execute.
	 */
	private PsamSlotNoEnum mSlotNo;

	
	/**
	 * 构造方法初始化参数
	 * @param apdu 要发送的APDU
	 */
	public PsamExchangeAction(PsamSlotNoEnum slotNo, Apdu apdu) {
		mApdu  = apdu;
		mSlotNo = slotNo;
	}


	@Override
	public void execute(String invoker) throws CallServiceException {

		try {
			IccCardReader icCardReader = MainAction.getAction().getService().getIccCardReader(mSlotNo.toInt());
			CPUCardHandler icHandler = MainAction.getAction().getService().getCPUCardHandler(icCardReader);

			APDUCmd cmd = new APDUCmd();
			cmd.setCla(mApdu.getCla());
			cmd.setDataIn(mApdu.getDataIn());
			cmd.setDataOut(mApdu.getDataOut());
			cmd.setDataOutLen(mApdu.getDataOutLen());
			cmd.setIns(mApdu.getIns());
			cmd.setLc(mApdu.getLc());
			cmd.setLe(mApdu.getLe());
			cmd.setP1(mApdu.getP1());
			cmd.setP2(mApdu.getP2());
			cmd.setSwa(mApdu.getSwa());
			cmd.setSwb(mApdu.getSwb());
			
			//调用RPC接口 发送APDU 通信
			this.mRet = icHandler.exchangeAPDUCmd(cmd);

			// Response fields are written back when the call returned 0, or when both status bytes
			// are non-zero. For example, code 1 with SW 6A 82 copies back, while code 1 with SW 90
			// 00 leaves mApdu as it was sent.
			if( ((Integer)mRet).intValue() == 0 ||
					(cmd.getSwa()!=0x00 && cmd.getSwb()!=0x00)){
				//返回码正常 则对返回的APDU对象中的各个参数进行赋值
				mApdu.setCla(cmd.getCla());
				mApdu.setDataIn(cmd.getDataIn());
				mApdu.setDataOut(cmd.getDataOut());
				mApdu.setDataOutLen(cmd.getDataOutLen());
				mApdu.setIns(cmd.getIns());
				mApdu.setLc(cmd.getLc());
				mApdu.setLe(cmd.getLe());
				mApdu.setP1(cmd.getP1());
				mApdu.setP2(cmd.getP2());
				mApdu.setSwa(cmd.getSwa());
				mApdu.setSwb(cmd.getSwb());
			}
			
		} catch (RemoteException e) {
			// Remote failures are logged and rethrown as a CallServiceException with no cause
			// attached.
			Log.e(TAG, "exchangeapducmd with remote exception", e);
			throw new CallServiceException();
		}

	}

}
