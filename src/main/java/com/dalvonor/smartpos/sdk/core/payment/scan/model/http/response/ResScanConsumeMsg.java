/*
 * Data-only SDK040 answer adding card and original-trade fields to those inherited from
 * ResScanBasicMsg; unlike the query and cancel answers, it also carries originalOrderId,
 * originalPayType and cancelType.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.model.http.response;

/** SDK040 answer to a scan payment. */
public class ResScanConsumeMsg extends ResScanBasicMsg {
    public String authCode;
    public String bankAcctId;
    public String cardType;
    public String issuer;
    public String icTransData;
    public String originalIdTxn;
    public String originalOrderId;
    public String originalPayType;
    public String cancelType;
}
