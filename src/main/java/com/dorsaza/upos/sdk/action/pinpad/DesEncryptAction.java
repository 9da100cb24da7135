/*
 * Encrypts the entity's original data with a work key through the pin pad and records the outcome
 * in the DesEntity and mRet. The service writes into a buffer allocated here and returns a status
 * code. mRet is 0 only when result data is present and is 8 or 16 bytes long, and 1 otherwise.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.pinpad.DesEntity;
import com.dorsaza.upos.sdk.pinpad.WorkKeyEntity;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

public class DesEncryptAction extends Action {
	private static final String TAG = "DesEncryptAction";

	private WorkKeyEntity mWke;
	private DesEntity mDe;

	public DesEncryptAction(WorkKeyEntity wke, DesEntity de) {
		mWke = wke;
		mDe = de;
	}

	@Override
	public void execute(String invoker) throws CallServiceException{
		try {
			PinPad pp = MainAction.getAction().getService().getPinPad();
			// 16-byte output buffer passed to desEncByWKey and read back after the call.
			byte[] desData = new byte[16];
			int ret = pp.desEncByWKey(mWke.getmKeyIdx(), mWke.getwKeyType()
					.toInt(), mDe.getOrgData(), mDe.getOrgDataLen(), mDe
					.getDesType().toInt(), desData);
			// A nonzero status stores null instead of the buffer, which forces mRet to 1 below.
			if (0 == ret) {
				mDe.setDesData(desData);
			} else {
				mDe.setDesData(null);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "desencbywkey with remote exception", e);
			throw new CallServiceException();
		}

		// check result
		if (null == mDe.getDesData() || (mDe.getDesData().length != 8
				&& mDe.getDesData().length != 16)) {
			// With status 0 the 16-byte buffer passes the length check and mRet becomes 0; a null
			// result gives 1.
			this.mRet = 1;
		} else {
			this.mRet = 0;
		}

	}
}
