/*
 * Data-only SDK004 request holding the merchant, the terminal and several trade identifiers, each
 * a String that stays null unless set.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** SDK004 details of one trade. */
public class ReqQueryTransDetailsMsg implements BaseModel2 {
    public String merchantId;
    public String terminalId;
    public String orderId;
    public String orderType;
    public String idTxn;
    public String idTxnCtrl;
    public String termTraceNo;
    public String txnTypeCode;
}
