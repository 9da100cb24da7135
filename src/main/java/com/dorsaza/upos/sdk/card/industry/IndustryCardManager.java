/*
 * Manages an industry card session over the logged-in main action's reader, following the same
 * flow as the CPU card. init runs IndustryCardInitAction with an ATR buffer and slot, and exchange
 * sends an IndustryCardApdu. getCardType returns a card type string, and quit runs
 * IndustryQuitAction. Every method needs a main action with status LOGINED and a non-null reader,
 * or it logs and throws SdkException. The synchronized methods share mStatus, which becomes INITED
 * only on a successful init and QUITED after quit; only exchange checks it.
 */
package com.dorsaza.upos.sdk.card.industry;

import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.card.industry.IndustryCardInitAction;
import com.dorsaza.upos.sdk.action.card.industry.IndustryExchangeAction;
import com.dorsaza.upos.sdk.action.card.industry.IndustryGetCardTypeAction;
import com.dorsaza.upos.sdk.action.card.industry.IndustryQuitAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class IndustryCardManager implements SDKInterface {
	private static final String TAG = "IndustryCardManager";
	/**
	 * The initial QUITED state means exchange throws until init has returned true.
	 */
	private IndustryCardStatus mStatus = IndustryCardStatus.QUITED;

	private enum IndustryCardStatus {
		INITED, QUITED,
	}

	/**
	 * A false result from the init action is returned without touching mStatus, so an earlier
	 * INITED state survives a failed re-init.
	 */
	public synchronized boolean init(byte[] atr, CardSlotTypeEnum cardSlotTypeEnum) throws SdkException, CallServiceException{
		// Proceeds only with a present main action reporting LOGINED; otherwise it logs the action
		// and its status and falls through to the final SdkException.
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when init cpu card");
				throw new SdkException();
			}

			// no ATR buffer given: use a default 512-byte one
			if (atr == null || atr.length <= 0) {
				atr = new byte[512];
			}

			Action action = new IndustryCardInitAction(atr, cardSlotTypeEnum);
			action.execute(null);
			boolean ret = (Boolean) action.getRet();
			if (ret) {
				mStatus = IndustryCardStatus.INITED;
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

	public synchronized int exchange(IndustryCardApdu apdu)  throws SdkException, CallServiceException{
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when exchange cpu card");
				throw new SdkException();
			}
			// Calls made before init succeeded, or after quit, are rejected here with
			// SdkException.
			if (this.mStatus != IndustryCardStatus.INITED) {
				Log.e(TAG, "ic card is not inited");
				throw new SdkException();
			}

			Action action = new IndustryExchangeAction(apdu);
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

	/**
	 * Unlike exchange, this method does not consult mStatus, so it runs whether or not init has
	 * succeeded. The action's result is cast to String and returned as is.
	 */
	public synchronized String getCardType() throws SdkException, CallServiceException {
		if(MainAction.getAction() != null && (MainAction.getAction() == null||MainAction.getAction().getStatus() == MainAction.ServiceStatus.LOGINED)){
			if (MainAction.getAction().getReader() == null) {
				Log.e(TAG, "failed to get reader when quit cpu card");
				throw new SdkException();
			}
			IndustryGetCardTypeAction getCardTypeAction = new IndustryGetCardTypeAction();
			getCardTypeAction.execute(null);
			return (String)getCardTypeAction.getRet();
		}else {
			Log.e(TAG, "main action is "+MainAction.getAction()+" in IcCardManager quit");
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

			Action action = new IndustryQuitAction();
			action.execute(null);
			// Set after execute returns; if the quit action throws, the previous status is kept.
			mStatus = IndustryCardStatus.QUITED;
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
