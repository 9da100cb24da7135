/*
 * Brings up the card in the reader held by MainAction: contact cards are powered on and their
 * answer-to-reset is copied into the caller's buffer, while RF cards are only activated. The
 * outcome lands in mRet as a Boolean, and a RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.ic;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class IcCardInitAction extends Action {
	private static final String TAG = "IcCardInitAction";
	private byte[] mAtr;
	private CardSlotTypeEnum mSlotType;

	public IcCardInitAction(byte[] atr,CardSlotTypeEnum slotType) {
		this.mAtr = atr;
		this.mSlotType = slotType;
	}
	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			boolean ret = false;
			// A null buffer, or one shorter than 4 bytes, skips the reader entirely and leaves
			// mRet false.
			if (this.mAtr != null && this.mAtr.length >= 4) {
				IccCardReader icCardReader = MainAction.getAction().getReader();
				CPUCardHandler icHandler = MainAction.getAction().getService()
						.getCPUCardHandler(icCardReader);
				byte[] atr = new byte[512];
				boolean bNeedPowerOn = true;
				
				// contactless cards are activated instead of powered on
				if(CardSlotTypeEnum.RF == this.mSlotType)
				{
					bNeedPowerOn= false;
				}
				
				if(bNeedPowerOn == true)
				{
					ret = icHandler.setPowerOn(atr);
					Log.e(TAG, "setPowerOn success:" + ret);
					if (!ret) {
						mRet = false;
						return;
					}
					
					// Copies the smaller of the two lengths: a 32-byte mAtr receives the first 32
					// of the 512 returned bytes.
					System.arraycopy(atr, 0, this.mAtr, 0, atr.length > this.mAtr.length ? this.mAtr.length : atr.length);
				}
				else
				{
					// On the RF path mAtr is never written, so the caller's buffer keeps whatever
					// it held before.
					ret = icHandler.active();
					Log.e(TAG, "active success:" + ret);
					if(!ret)
					{
						mRet = false;
						return;
					}
				}
			} else {
				ret = false;
				Log.e(TAG, "active fail,mAtr is null");
			}
			mRet = ret;
		} catch (RemoteException e) {
			Log.e(TAG, "ic init with remote exception",e);
			throw new CallServiceException();
		}
	}

}
