/*
 * Configures the shared card-present flow for a RefundCancelRequest holding the given RefundOrder,
 * with card mode 18 and transaction type PayInfo.RFD. After card reading it stores the card data,
 * clears the PIN flag and starts PIN entry. CpPaymentFlow runs all other steps.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.RefundCancelRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.RefundOrder;

/**
 * 退货流程控制
 * 
 */
public class RefundFlow extends CpPaymentFlow {

	/**
	 * order must be non-null because its amt is read here (as referenceNo). The callback comes from
	 * CallbackRegistry by callbackId.
	 */
	public RefundFlow(Activity activity, RefundOrder order, long callbackId) {
		this.activity = activity;
		this.callbackId = callbackId;
		this.callback = CallbackRegistry.get(callbackId);
		this.referenceNo = order.amt;
		this.tradeData = new RefundCancelRequest();
		this.tradeData.activity = this.activity;
		// Passed to startReadCard as the card mode.
		this.tradeData.cardMode = 18;
		((RefundCancelRequest) this.tradeData).order = order;
		this.tradeData.txnTypeSource = PayInfo.RFD;
	}

	@Override
	public void notifyCardRead(CardInfo cardInfo, boolean hasPinPad) {
		SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		this.tradeData.cardInfo = cardInfo;
		// Always false whatever the reader reports about a PIN pad, yet startPinInput is still
		// called.
		this.tradeData.pinFlag = false;

		startPinInput();
	}
}
