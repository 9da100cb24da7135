/*
 * Reads one Mifare block named by a BlockEntity through the M1 card handler of MainAction's
 * reader, keeping readBlock's result in mRet. A RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.m1;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.m1.BlockEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.mifare.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class ReadBlockAction extends Action {
	private static final String TAG = "ReadBlockAction";
	private BlockEntity mEntity;

	public ReadBlockAction(BlockEntity entity) {
		this.mEntity = entity;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			IccCardReader icCardReader = MainAction.getAction().getReader();

			M1CardHandler m1Handler = MainAction.getAction().getService()
					.getM1CardHandler(icCardReader);
			// The block number and the data array passed to readBlock both come from the same
			// BlockEntity, through getBlkNo and getBlkData.
			mRet = m1Handler.readBlock(mEntity.getBlkNo(),
					mEntity.getBlkData());
		} catch (RemoteException e) {
			Log.e(TAG, "readBlock with remote exception", e);
			throw new CallServiceException();
		}
	}

}
