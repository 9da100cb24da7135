/*
 * Configures the shared card-present flow for a PreAuth request holding the given PreAuthRequest,
 * with card mode 64 and transaction type PayInfo.PRE. After card reading it stores the card data
 * and the reader's PIN-pad flag, then starts PIN entry. CpPaymentFlow drives the remaining steps.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuth;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthRequest;

/**
 * 预授权流程控制
 *
 */
public class PreAuthFlow extends CpPaymentFlow {

	/**
	 * order must be non-null because its amt is read here (as referenceNo). The callback comes from
	 * CallbackRegistry by callbackId.
	 */
	public PreAuthFlow(Activity activity, PreAuthRequest order, long callbackId) {
		this.activity = activity;
		this.callbackId = callbackId;
		this.callback = CallbackRegistry.get(callbackId);
		this.referenceNo = order.amt;
		this.tradeData = new PreAuth();
		this.tradeData.activity = this.activity;
		// Passed to startReadCard as the card mode. The value differs per flow subclass.
		this.tradeData.cardMode = 64;
		((PreAuth) this.tradeData).txnInfo = order;
		this.tradeData.txnTypeSource = PayInfo.PRE;
	}

	@Override
	public void notifyCardRead(CardInfo cardInfo, boolean hasPinPad) {
		SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		this.tradeData.cardInfo = cardInfo;
		// The reader's PIN-pad flag is kept as reported, so PIN entry sees it.
		this.tradeData.pinFlag = hasPinPad;

		// The PIN result returns through onPinInput in CpPaymentFlow.
		startPinInput();
	}

}
