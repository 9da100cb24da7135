package com.dalvonor.smartpos.sdk.core.payment;

/** Fields printed on every receipt (card, scan or cash), filled from the server's answer. */
public class BasePayment {
    public String txnNo;
    public String orderNo;
    public String amount;
    public String txnTime;
    public String traceNo;
    public String batchNo;
    public String refNo;
    public String txnCtrlNo;
    public String authCode;
    public String invoiceNo;
    public String issuer;
    public String cardNo;
    public String cardType;
    public String payType;
    public String icTransData;
    public String originalIdTxn;
}
