package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseBizModel;

/** SDK023 query of a card trade: by idTxnCtrl, by idTxn, or by orderId and termTraceNo. */
public class ReqCPQueryMsg extends BaseBizModel {
    public String devSn;
    public String idTxn;
    public String idTxnCtrl;
    public String orderId;
    public String termTraceNo;
    public String txnTypeCode;
    public String originalIdTxn;
    public String ext1;
    public String ext2;
}
