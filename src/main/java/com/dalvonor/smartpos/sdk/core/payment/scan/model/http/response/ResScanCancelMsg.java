package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

/** SDK042 answer to a scan refund or void. */
public class ResScanCancelMsg extends ResScanBasicMsg {
    public String authCode;
    public String bankAcctId;
    public String cardType;
    public String issuer;
    public String icTransData;
    public String originalIdTxn;
}
