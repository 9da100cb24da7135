/*
 * Powers on the card in MainAction's reader through the industry card handler and copies its
 * answer-to-reset into the caller's buffer. There is no activate branch, so every slot type is
 * powered on. mRet ends as a Boolean, and a RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.industry;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.industry.IndustryCardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class IndustryCardInitAction extends Action {
	private static final String TAG = "IndustryCardInitAction";
	private byte[] mAtr;
	private CardSlotTypeEnum mSlotType;

	public IndustryCardInitAction(byte[] atr, CardSlotTypeEnum slotType) {
		this.mAtr = atr;
		this.mSlotType = slotType;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			boolean ret = false;
			// A null buffer, or one under 4 bytes, leaves mRet false without touching the reader.
			if (this.mAtr != null && this.mAtr.length >= 4) {
				IccCardReader icCardReader = MainAction.getAction().getReader();
				IndustryCardHandler icHandler = MainAction.getAction().getService().getIndustryCardHandler(icCardReader);
				byte[] atr = new byte[512];

				ret = icHandler.setPowerOn(atr);
				Log.e(TAG, "setPowerOn success:" + ret);
				if (!ret) {
					mRet = false;
					return;
				}

				// Copies min(512, mAtr.length) bytes, for example 16 bytes into a 16-byte buffer.
				System.arraycopy(atr, 0, this.mAtr, 0, atr.length > this.mAtr.length ? this.mAtr.length : atr.length);

			} else {
				ret = false;
				Log.e(TAG, "active fail,mAtr is null");
			}
			mRet = ret;
		} catch (RemoteException e) {
			Log.e(TAG, "ic init with remote exception", e);
			throw new CallServiceException();
		}
	}

}
