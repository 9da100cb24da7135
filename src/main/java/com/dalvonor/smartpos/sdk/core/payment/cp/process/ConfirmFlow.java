/*
 * Configures the shared card-present flow for a PreAuthCompleteTxnRequest carrying the given
 * order, with card mode 66 and transaction type PayInfo.CFM. After the card is read, the card data
 * and PIN-pad flag are stored and PIN entry starts. CpPaymentFlow runs every other step.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.PreAuthCompleteTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.PreAuthCompleteTxn;

/**
 * 预授权完成流程控制
 * 
 */
public class ConfirmFlow extends CpPaymentFlow {

    /**
     * order must be non-null because its amt is read here (as referenceNo). The result callback is looked
     * up from CallbackRegistry by callbackId.
     */
    public ConfirmFlow(Activity activity, PreAuthCompleteTxn order, long callbackId) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.callback = CallbackRegistry.get(callbackId);
        this.referenceNo = order.amt;
        this.tradeData = new PreAuthCompleteTxnRequest();
        this.tradeData.activity = this.activity;
        // Passed to startReadCard as the card mode. Each flow subclass sets its own fixed value.
        this.tradeData.cardMode = 66;
        ((PreAuthCompleteTxnRequest) this.tradeData).txnInfo = order;
        this.tradeData.txnTypeSource = PayInfo.CFM;
    }

    @Override
    public void notifyCardRead(CardInfo cardInfo, boolean hasPinPad) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

        this.tradeData.cardInfo = cardInfo;
        // The reader's PIN-pad flag is kept unchanged here, unlike RefundFlow and VoidTxFlow,
        // which force it to false.
        this.tradeData.pinFlag = hasPinPad;

        // The PIN result comes back through onPinInput in CpPaymentFlow.
        startPinInput();
    }

}
