/*
 * Performs DES encryption or decryption on the pin pad using the terminal master key at the index
 * in the MainKeyEntity. Input data, length and DES type are read from the DesEntity, and the
 * service's output and its length are written back into it. mRet becomes 0 for a non-null result
 * and 1 for null; a RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.DesEntity;
import com.dorsaza.upos.sdk.pinpad.MainKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

public class DesByTmsKeyAction extends Action {
	private static final String TAG = "DesByPlainKeyAction";

	/**
	 * Direction selector; ENC maps to mode 0 and DEC to mode 1 in desByTmsKey.
	 */
	private DesActionEnum mDae;
	private DesEntity mDe;
	private MainKeyEntity mTmke;
	
	public DesByTmsKeyAction(MainKeyEntity tmke, DesEntity de, DesActionEnum dae) {
		mDe = de;
		mDae = dae;
		mTmke = tmke;
	}

	@Override
	public void execute(String invoker) throws CallServiceException{
		try {
			PinPad pp = MainAction.getAction().getService().getPinPad();
			switch (mDae) {
			case ENC:
				// Key index comes from the master key entity, and the output overwrites any
				// earlier DesData in the entity.
				mDe.setDesData(pp.desByTmsKey(mTmke.getKeyIdx(),
						mDe.getOrgData(), mDe.getOrgDataLen(), mDe.getDesType()
								.toInt(), 0));
				// Null from the service sets mRet to 1; otherwise DesDataLen mirrors the array
				// length, e.g. 8 returned bytes give 8.
				if (null == mDe.getDesData()) {
					this.mRet = 1;
				} else {
					mDe.setDesDataLen(mDe.getDesData().length);
					this.mRet = 0;
				}
				break;
			case DEC:
				// Decrypt path differs only by mode 1; the null check and length update are the
				// same as for ENC.
				mDe.setDesData(pp.desByTmsKey(mTmke.getKeyIdx(),
						mDe.getOrgData(), mDe.getOrgDataLen(), mDe.getDesType()
								.toInt(), 1));
				if (null == mDe.getDesData()) {
					this.mRet = 1;
				} else {
					mDe.setDesDataLen(mDe.getDesData().length);
					this.mRet = 0;
				}
				break;
			}
		} catch (RemoteException e) {
			Log.e(TAG, "setdesdatatms with remote exception", e);
			throw new CallServiceException();
		}
	}
}
