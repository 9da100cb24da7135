/*
 * Authenticates a Mifare block using the key type, block number, password and serial number from
 * an AuthEntity, and stores the handler's result in mRet. A RemoteException becomes a
 * CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.m1;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.m1.AuthEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.mifare.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class AuthorityAction extends Action {
	
	private static final String TAG = "AuthorityAction";
	private AuthEntity mEntity;

	public AuthorityAction(AuthEntity entity) {
		this.mEntity = entity;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			IccCardReader icCardReader = MainAction.getAction().getReader();

			M1CardHandler m1Handler = MainAction.getAction().getService()
					.getM1CardHandler(icCardReader);
			// The key type enum is reduced to an int through toInt, and the serial number is
			// passed as the bytes from getBytes.
			mRet = m1Handler.authority(mEntity.getKeyType().toInt(),
					mEntity.getBlkNo(), mEntity.getPwd(), mEntity.getSerialNo()
							.getBytes());

		} catch (RemoteException e) {
			Log.e(TAG, "authority with remote exception", e);
			throw new CallServiceException();
		}
	}

}
