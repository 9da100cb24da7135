/*
 * Cash message whose constructor fixes the transaction type to PUR.
 */
package com.dalvonor.smartpos.sdk.core.payment.cash.model.business;

public class CashConsumeMsg extends CashMsg {

    public CashConsumeMsg() {
        super();
        txnType = "PUR";
    }

}
