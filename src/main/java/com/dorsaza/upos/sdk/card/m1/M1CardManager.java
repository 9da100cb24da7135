/*
 * Performs M1 block operations through the logged-in main action's reader. authority authenticates
 * a block with an AuthEntity, and readBlock and writeBlock pass a BlockEntity to their actions.
 * operateBlock runs an OperateTypeEnum operation from a source block to a destination block with a
 * data array. Each method checks for a main action reporting LOGINED and a non-null reader, then
 * validates its arguments, and logs and throws SdkException on any failure. The class holds no
 * state, so it does not enforce an order between authentication and block access.
 */
package com.dorsaza.upos.sdk.card.m1;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.card.m1.AuthorityAction;
import com.dorsaza.upos.sdk.action.card.m1.OperateBlockAction;
import com.dorsaza.upos.sdk.action.card.m1.ReadBlockAction;
import com.dorsaza.upos.sdk.action.card.m1.WriteBlockAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class M1CardManager implements SDKInterface {
	private static final String TAG = "M1CardManager";

	/**
	 * Block number 0 passes and -1 is rejected; a null entity or a null password also throws
	 * before any action runs. The Integer result of AuthorityAction is returned unchanged.
	 */
	public int authority(AuthEntity authEntity)  throws SdkException, CallServiceException{
		// Taken only when a main action exists and reports LOGINED; any other case logs and ends
		// in the SdkException below.
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
	
			if (authEntity == null || authEntity.getBlkNo() < 0 || authEntity.getPwd() == null) {
				Log.e(TAG, "params in authority error");
				throw new SdkException();
			}
	
			Action action = new AuthorityAction(authEntity);
			action.execute(null);
			return (Integer) action.getRet();
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in M1CardManager authority");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}

	public int readBlock(BlockEntity blockEntity)  throws SdkException, CallServiceException{
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
	
			// Reading needs a non-null blkData array and a block number of zero or more, the same
			// check as writeBlock. The BlockEntity itself is passed to ReadBlockAction.
			if (blockEntity == null || blockEntity.getBlkNo() < 0
					|| blockEntity.getBlkData() == null) {
				Log.e(TAG, "params in readBlock error");
				throw new SdkException();
			}
	
			Action action = new ReadBlockAction(blockEntity);
			action.execute(null);
			return (Integer) action.getRet();
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in M1CardManager readBlock");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}

	public int writeBlock(BlockEntity blockEntity)  throws SdkException, CallServiceException{
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
	
			if (blockEntity == null || blockEntity.getBlkNo() < 0
					|| blockEntity.getBlkData() == null) {
				Log.e(TAG, "params in writeBlock error");
				throw new SdkException();
			}
	
			Action action = new WriteBlockAction(blockEntity);
			action.execute(null);
			// The write action's Integer result is handed back unchanged; a failed check above
			// throws instead of returning a value.
			return (Integer) action.getRet();
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in M1CardManager writeBlock");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}

	public int operateBlock(OperateTypeEnum operateTypeEnum, int srcBlkNo,
			int desBlkNo, byte[] data) throws SdkException, CallServiceException {
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when auth m1 card");
				throw new SdkException();
			}
	
			// Both block numbers must be zero or more and data must be non-null. For example,
			// srcBlkNo 4 with desBlkNo 4 passes, while desBlkNo -1 throws. The operation type is
			// passed on as given.
			if (srcBlkNo < 0 || desBlkNo < 0 || data == null) {
				Log.e(TAG, "params in operateBlock error");
				throw new SdkException();
			}
	
			Action action = new OperateBlockAction(operateTypeEnum, srcBlkNo,
					desBlkNo, data);
			action.execute(null);
			return (Integer) action.getRet();
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in M1CardManager operateBlock");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}
}
