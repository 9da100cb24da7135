/*
 * Runs one Mifare block operation, chosen by an OperateTypeEnum, on MainAction's reader and keeps
 * the handler's result in mRet. A RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.card.m1;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.m1.OperateTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.mifare.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

public class OperateBlockAction extends Action {
	private static final String TAG = "OperateBlockAction";
	private OperateTypeEnum mOperate;
	private int mSrcBlkNo;
	private int mDesBlkNo;
	private byte[] mData;

	public OperateBlockAction(OperateTypeEnum vOperate, int mSrcBlock,
			int mDesBlkNo, byte[] mData) {
		this.mOperate = vOperate;
		this.mSrcBlkNo = mSrcBlock;
		this.mDesBlkNo = mDesBlkNo;
		this.mData = mData;
	}

	@Override
	public void execute(String currentStat) throws CallServiceException {
		try {
			IccCardReader icCardReader = MainAction.getAction().getReader();
			M1CardHandler m1Handler = MainAction.getAction().getService()
					.getM1CardHandler(icCardReader);
			// The handler takes source block, then data, then destination block, unlike the
			// constructor's order of source, destination, data. For example, new
			// OperateBlockAction(op, 4, 5, d) calls operateBlock(op.toInt(), 4, d, 5).
			mRet = m1Handler.operateBlock(mOperate.toInt(), mSrcBlkNo, mData,
					mDesBlkNo);
		} catch (RemoteException e) {
			Log.e(TAG, "operateBlock with remote exception", e);
			throw new CallServiceException();
		}
	}

}
