/*
 * Writes one Mifare block from a BlockEntity through the M1 card handler of MainAction's reader,
 * keeping writeBlock's result in mRet. A RemoteException becomes a CallServiceException.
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

public class WriteBlockAction extends Action {
	private static final String TAG = "ReadBlockAction";
	private BlockEntity mEntity;

	public WriteBlockAction(BlockEntity entity) {
		this.mEntity = entity;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			IccCardReader icCardReader = MainAction.getAction().getReader();

			M1CardHandler m1Handler = MainAction.getAction().getService()
					.getM1CardHandler(icCardReader);
			// The block number and the bytes written both come from the entity, so it must hold
			// its data before execute runs.
			mRet = m1Handler.writeBlock(mEntity.getBlkNo(),
					mEntity.getBlkData());
		} catch (RemoteException e) {
			Log.d(TAG, "writeblock with remote exception", e);
			throw new CallServiceException();
		}
	}

}
