package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

/** SDK021 answer to a card purchase. */
public class ResCPConsumeMsg extends ResCPBasicMsg {
    public String icTransData;
    public String elecSign;
    public String txnEntryMode;
    public String merchName;
}
