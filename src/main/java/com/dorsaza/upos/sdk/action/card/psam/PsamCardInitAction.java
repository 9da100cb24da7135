/*
 * Powers on and activates the PSAM in the given slot, then copies its answer-to-reset into the
 * caller's array. mRet is false when power-on fails, and otherwise holds the activate result.
 */
package com.dorsaza.upos.sdk.action.card.psam;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.psam.PsamSlotNoEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class PsamCardInitAction extends Action{
	private static final String TAG = "PsamCardInitAction";
	private byte[] mAtr;
	private PsamSlotNoEnum mSlotNo;
	public PsamCardInitAction(PsamSlotNoEnum slotNo, byte[] atr) {
		this.mAtr = atr;
		this.mSlotNo = slotNo;
	}
	@Override
	public void execute(String invoker) throws CallServiceException {
		try {
			IccCardReader icCardReader = MainAction.getAction().getService().getIccCardReader(mSlotNo.toInt());
			CPUCardHandler icHandler = MainAction.getAction().getService().getCPUCardHandler(icCardReader);

			byte[] atr = new byte[256];
			boolean boo = icHandler.setPowerOn(atr);
			if (!boo) {
				this.mRet = false;
				return;
			}else{
				boo = icHandler.active();
			}
			// A null array, or one shorter than 4 bytes, gets no ATR, though mRet still reports
			// activation.
			if(mAtr == null || mAtr.length < 4){
				this.mRet = boo;
				return;
			}
			
			
			// Copies min(256, mAtr.length) bytes from the 256-byte buffer: a 32-byte mAtr gets the
			// first 32 bytes, and a 300-byte one keeps its last 44 untouched.
			System.arraycopy(atr, 0, mAtr, 0, atr.length > mAtr.length ? mAtr.length : atr.length);
			this.mRet = boo;
		} catch (RemoteException e) {
			Log.d(TAG, "psam init with remote exception", e);
			throw new CallServiceException();
		}
	}

}
