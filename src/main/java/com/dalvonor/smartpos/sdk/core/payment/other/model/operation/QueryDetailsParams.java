package com.dalvonor.smartpos.sdk.core.payment.other.model.operation;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/** What queryTransDetails (SDK004) looks up: one trade, by any of its numbers. */
public class QueryDetailsParams implements BaseModel2 {
    public String merchantId;
    public String terminalId;
    public String transId;
    public String orderId;
    public String orderType;
    public String refId;
    public String txnId;
    public String idTxn;
    public String idTxnCtrl;
    public String termTraceNo;
    public String transType;
    public String txnTypeCode;
}
