/*
 * Configures the shared card-present flow for a VoidRequest holding the given VoidOrder, with card
 * mode 17 and transaction type PayInfo.VTX. After card reading it stores the card data, forces the
 * PIN flag to false and starts PIN entry. The interfaces it lists are the ones CpPaymentFlow
 * already implements, so every callback it answers comes from the inherited methods apart from
 * notifyCardRead.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.cp.pin.PinInputCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.print.PrintDataListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.readcard.ReadCardCallback2;
import com.dalvonor.smartpos.sdk.core.payment.cp.signup.SignUpCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.trade.TradeCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.VoidRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeCallback;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.VoidOrder;

/**
 * 撤销流程控制
 *
 */
public class VoidTxFlow extends CpPaymentFlow implements PinInputCallback, PrintDataListener, ReadCardCallback2,
		QrCodeCallback, SignUpCallback, TradeCallback {

	/**
	 * order must be non-null because its amt is read here (as referenceNo). The result callback is looked
	 * up from CallbackRegistry by callbackId, and the order is kept on the request.
	 */
	public VoidTxFlow(Activity activity, VoidOrder order, long callbackId) {
		this.activity = activity;
		this.callbackId = callbackId;
		this.callback = CallbackRegistry.get(callbackId);
				this.referenceNo = order.amt;
		this.tradeData = new VoidRequest();
		this.tradeData.activity = this.activity;
		// Passed to startReadCard as the card mode. Each flow subclass sets its own fixed value.
		this.tradeData.cardMode = 17;
		((VoidRequest) this.tradeData).order = order;
		this.tradeData.txnTypeSource = PayInfo.VTX;
	}

	@Override
	public void notifyCardRead(CardInfo cardInfo, boolean hasPinPad) {
		SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		this.tradeData.cardInfo = cardInfo;
		// Always false whatever the reader reports about a PIN pad, as in RefundFlow. PIN entry is
		// still started, and its result returns through onPinInput.
		this.tradeData.pinFlag = false;

		startPinInput();
	}
}
