/*
 * Runs a DES operation on the pin pad with the plain key at the index held by the key entity,
 * encrypting or decrypting by the enum. The DesEntity is both input (original data, its length,
 * DES type) and output (result bytes and length). mRet is 0 when the service returns data and 1
 * when it returns null; remote failures become CallServiceException.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.DesEntity;
import com.dorsaza.upos.sdk.pinpad.DesKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

public class DesByPlainKeyAction extends Action {
	private static final String TAG = "DesByPlainKeyAction";
	
	/**
	 * Chooses the direction: ENC passes mode 0 and DEC passes mode 1 as the last argument to
	 * desByPlainKey.
	 */
	private DesActionEnum mDae;
	private DesEntity mDe;
	private DesKeyEntity mDke;
	
	public DesByPlainKeyAction(DesKeyEntity dke, DesEntity de, DesActionEnum dae) {
		mDe = de;
		mDae = dae;
		mDke = dke;
	}

	@Override
	public void execute(String invoker) throws CallServiceException{
		try {
			PinPad pp = MainAction.getAction().getService().getPinPad();
			switch (mDae) {
			case ENC://加密
				// The result is stored in the entity first, so on failure the entity's output is
				// null rather than an older value.
				mDe.setDesData(pp.desByPlainKey(mDke.getIndex(),
						mDe.getOrgData(), mDe.getOrgDataLen(), mDe
								.getDesType().toInt(), 0));
				// Success is judged only by non-null; the output length comes from the returned
				// array, e.g. 16 bytes back gives DesDataLen 16.
				if (null == mDe.getDesData()) {
					this.mRet = 1;
				} else {
					mDe.setDesDataLen(mDe.getDesData().length);
					this.mRet = 0;
				}
				break;
			case DEC://解密
				// Same call with mode 1 for decryption; result and mRet handling match the ENC
				// branch.
				mDe.setDesData(pp.desByPlainKey(mDke.getIndex(),
						mDe.getOrgData(), mDe.getOrgDataLen(), mDe
								.getDesType().toInt(), 1));
				if (null == mDe.getDesData()) {
					this.mRet = 1;
				} else {
					mDe.setDesDataLen(mDe.getDesData().length);
					this.mRet = 0;
				}
				break;
			}
		} catch (RemoteException e) {
			Log.e(TAG, "setdesdata with remote exception", e);
			throw new CallServiceException();
		}

	}

}
