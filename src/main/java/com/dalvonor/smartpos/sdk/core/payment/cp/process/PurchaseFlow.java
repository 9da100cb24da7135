/*
 * Configures the shared card-present flow for a ConsumeTxnRequest holding the given
 * ConsumeRequest, with card mode 16 and transaction type PayInfo.PUR. After card reading it stores
 * the card data and PIN-pad flag and starts PIN entry. Sign-up, trade, signature and printing come
 * from CpPaymentFlow.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import android.app.Activity;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.CallbackRegistry;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.ConsumeTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.model.request.ConsumeRequest;

/**
 * 消费流程控制
 * 
 */
public class PurchaseFlow extends CpPaymentFlow {

    /**
     * order must be non-null because its amt is read here (as referenceNo). The result callback is looked
     * up from CallbackRegistry by callbackId.
     */
    public PurchaseFlow(Activity activity, ConsumeRequest order, long callbackId) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.callback = CallbackRegistry.get(callbackId);
        this.referenceNo = order.amt;
        this.tradeData = new ConsumeTxnRequest();
        // The request keeps the activity as well as the flow.
        this.tradeData.activity = this.activity;
        // Passed to startReadCard as the card mode. Each flow subclass sets its own fixed value.
        this.tradeData.cardMode = 16;
        ((ConsumeTxnRequest) this.tradeData).txnInfo = order;
        this.tradeData.txnTypeSource = PayInfo.PUR;
    }

    @Override
    public void notifyCardRead(CardInfo cardInfo, boolean hasPinPad) {
        SdkLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

        AppLogger.getLogger("CLIENT_BIZ").info(this.logTag, "onReadCardNext");

        this.tradeData.cardInfo = cardInfo;
        // The reader's PIN-pad flag is kept unchanged here.
        this.tradeData.pinFlag = hasPinPad;

        // The PIN result returns through onPinInput, which picks the signature or trade step next.
        startPinInput();
    }

}
