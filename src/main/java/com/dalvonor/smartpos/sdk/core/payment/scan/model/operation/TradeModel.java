package com.dalvonor.smartpos.sdk.core.payment.scan.model.operation;

/** Refund or void of a scan payment: the original trade (originalIdTxn, its payType) and the amount. */
public class TradeModel {
    public String transId;
    public String orderId;
    public String merchName;
    public String amt;
    public String originalIdTxn;
    public String originalOrderId;
    public String originalPayType;
    public String ffanTradeInfo;
    public String ext1;
    public String ext2;
    /** Description printed as the original trade on the receipt. */
    public String description;
}
