package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/** SDK022 answer to a refund or void. */
public class ResCPCancelMsg extends ResCPBasicMsg {
    public String icTransData;
    public String elecSign;
    public String txnEntryMode;
    public String merchName;
    public String originalIdTxn;
}
