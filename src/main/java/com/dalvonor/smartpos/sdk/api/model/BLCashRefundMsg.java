package com.dalvonor.smartpos.sdk.api.model;

/**
 * The Cash Refund Message Model.
 */
public class BLCashRefundMsg extends BLCashMsg {
    /**
     * Fixes the transaction type to RFD for a cash refund.
     */
    public BLCashRefundMsg() {
        txnType = "RFD";
    }
}
