package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

/** SDK041 answer to a scan payment query. */
public class ResScanQueryMsg extends ResScanBasicMsg {
    public String authCode;
    public String bankAcctId;
    public String cardType;
    public String issuer;
    public String icTransData;
    public String originalIdTxn;
}
