package com.dalvonor.smartpos.sdk.api.model;

/**
 * The Cash Consumption Message Model.
 */
public class BLCashConsumeMsg extends BLCashMsg {

    /**
     * Fixes the transaction type to PUR for a cash purchase.
     */
    public BLCashConsumeMsg() {
        txnType = "PUR";
    }
}
