/*
 * Cash message whose constructor fixes the transaction type to RFD.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.model.business;

public class CashRefundMsg extends CashMsg {

    public CashRefundMsg() {
        super();
        txnType = "RFD";
    }


}
