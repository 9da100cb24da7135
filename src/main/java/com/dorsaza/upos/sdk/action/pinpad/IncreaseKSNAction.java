/*
 * Asks the pin pad service to increase the KSN of the given KsnType. The service's return value is
 * stored in the inherited mRet.
 */
package com.dorsaza.upos.sdk.action.pinpad;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.pinpad.KsnType;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;

public class IncreaseKSNAction extends Action {
	private static final String TAG = "IncreaseKSNAction";

	private KsnType type;

	public IncreaseKSNAction(KsnType type) {
		this.type = type;
	}

	@Override
	public void execute(String method) throws CallServiceException {
		try {
			// When the type is null, no service call is made and mRet keeps whatever value it had
			// before execute.
			if (type == null) {
				Log.e(TAG, "IncreaseKSNAction,parameter is error");
			} else {
				PinPad pinPad = MainAction.getAction().getService().getPinPad();
				Log.e(TAG, "IncreaseKSNAction type:" + type.toInt());
				// The type is sent to the service as its integer code.
				mRet = pinPad.increaseKSN(type.toInt());
			}
		} catch (RemoteException e) {
			Log.e(TAG, "IncreaseKSNAction with remote exception", e);
			throw new CallServiceException();
		}
	}

}
