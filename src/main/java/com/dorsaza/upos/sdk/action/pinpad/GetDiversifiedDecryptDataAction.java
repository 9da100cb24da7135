/*
 * Asks the pin pad to decrypt data under a key diversified from a factor, storing the service's
 * return value directly in mRet. The constructor supplies key type, factor and data, and execute
 * checks them before calling the service. Missing inputs log and return without throwing; remote
 * failures become CallServiceException.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

public class GetDiversifiedDecryptDataAction extends Action {
	private static final String TAG = "GetDiversifiedDecryptDataAction";

	private String factor = null;
	private String orgData = null;
	/**
	 * -1 is the unset marker checked in execute, so a key type of -1 is always rejected.
	 */
	private int keyType = -1;

	public GetDiversifiedDecryptDataAction(int keyType, String factor,
			String orgData) {
		this.factor = factor;
		this.orgData = orgData;
		this.keyType = keyType;
	}

	@Override
	public void execute(String invoker) throws CallServiceException {
		try {
			// Bad input only logs and returns, leaving mRet as it was and raising nothing.
			if (factor == null || orgData == null || -1 == keyType) {
				Log.e(TAG, "GetDiversifiedDecryptDataAction,parameter is error");
				return;
			}
			PinPad pp = MainAction.getAction().getService().getPinPad();
			// The service's return value is stored unchanged, with no check here.
			mRet = pp.getDiversifiedDecryptData(keyType, factor, orgData);

		} catch (RemoteException e) {
			Log.e(TAG, "GetDiversifiedDecryptDataAction with remote exception",
					e);
			throw new CallServiceException();
		}
	}
}
