/*
 * Configures the shared card-present flow for a PreAuthCompleteVoid request holding the given
 * PreAuthCompleteVoidTxn, with card mode 68 and transaction type PayInfo.VTC. After card reading
 * it stores the card data and the reader's PIN-pad flag, then starts PIN entry. CpPaymentFlow
 * carries the transaction on from there.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuthCompleteVoid;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteVoidTxn;

/**
 * 预授权完成撤销（销预授权完成）流程控制
 * 
 */
public class VoidTradeFlow extends CpPaymentFlow {

    /**
     * order must be non-null because its amt is read here (as referenceNo). The result callback is looked
     * up from CallbackRegistry by callbackId.
     */
    public VoidTradeFlow(Activity activity, PreAuthCompleteVoidTxn order, long callbackId) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.callback = CallbackRegistry.get(callbackId);
        this.referenceNo = order.amt;
        this.tradeData = new PreAuthCompleteVoid();
        this.tradeData.activity = this.activity;
		// Passed to startReadCard as the card mode.
		this.tradeData.cardMode = 68;
		((PreAuthCompleteVoid) this.tradeData).txnInfo = order;
        this.tradeData.txnTypeSource = PayInfo.VTC;
    }

	@Override
	public void notifyCardRead(CardInfo cardInfo, boolean aPinInputStatus) {
		SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

		this.tradeData.cardInfo = cardInfo;
		// The reader's flag is kept, so PIN entry can use the PIN pad when one is reported.
		this.tradeData.pinFlag = aPinInputStatus;
		
        startPinInput();
	}


}
