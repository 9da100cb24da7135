/*
 * Drives a CPU card through the reader of the logged-in main action. init runs IcCardInitAction
 * with an ATR buffer and a card slot. exchange sends an Apdu through IcExchangeAction, and quit
 * runs IcQuitAction. Each method needs a main action with status LOGINED and a non-null reader;
 * otherwise it logs and throws SdkException. The mStatus field, shared under the instance lock,
 * lets exchange run only between a successful init and quit.
 */
package com.dorsaza.upos.sdk.card.cpu;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.card.ic.IcCardInitAction;
import com.dorsaza.upos.sdk.action.card.ic.IcExchangeAction;
import com.dorsaza.upos.sdk.action.card.ic.IcQuitAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class CpuCardManager implements SDKInterface {
	private static final String TAG = "IcCardManager";
	/**
	 * Starts as QUITED, so exchange throws until an init has returned true.
	 */
	private IcCardStatus mStatus = IcCardStatus.QUITED;

	private enum IcCardStatus {
		INITED, QUITED,
	}

	/**
	 * Returns the init action's Boolean result. A false result leaves mStatus as it was, so a card
	 * already INITED stays INITED after a failed re-init.
	 */
	public synchronized boolean init(byte[] atr, CardSlotTypeEnum cardSlotTypeEnum) throws SdkException, CallServiceException{
		// This branch is taken when a main action exists and reports LOGINED. Any other case logs
		// the action and its status, then reaches the SdkException at the end.
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when init cpu card");
				throw new SdkException();
			}

			// no ATR buffer given: use a default 512-byte one
			if (atr == null || atr.length <= 0) {
				atr = new byte[512];
			}

			Action action = new IcCardInitAction(atr, cardSlotTypeEnum);
			action.execute(null);
			boolean ret = (Boolean) action.getRet();
			if (ret) {
				mStatus = IcCardStatus.INITED;
			}
			return ret;
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in IcCardManager init");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}

	public synchronized int exchange(Apdu apdu)  throws SdkException, CallServiceException{
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when exchange cpu card");
				throw new SdkException();
			}
			// Exchange is refused before a successful init or after quit, even when the login and
			// reader checks pass.
			if (this.mStatus != IcCardStatus.INITED) {
				Log.e(TAG, "ic card is not inited");
				throw new SdkException();
			}

			Action action = new IcExchangeAction(apdu);
			action.execute(null);
			return (Integer) action.getRet();
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in IcCardManager exchange");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}

	public synchronized void quit() throws SdkException, CallServiceException {
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when quit cpu card");
				throw new SdkException();
			}

			Action action = new IcQuitAction();
			action.execute(null);
			// The status is reset only after execute returns, so if the quit action throws,
			// mStatus keeps its previous value.
			mStatus = IcCardStatus.QUITED;
			return ;
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in IcCardManager quit");
			if(MainAction.getAction() != null){
				Log.e(TAG, "main action status is "+MainAction.getAction().getStatus());
			}
		}
		throw new SdkException();
	}
}
