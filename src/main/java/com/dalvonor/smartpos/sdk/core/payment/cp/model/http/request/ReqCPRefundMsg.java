/*
 * Plain String fields, null until set, extending BaseBizModel with no methods of its own. Besides
 * the thirty-one trade fields shared by every card trade request here, it adds originalIdTxn,
 * idTxn, idTxnCtrl and txnTypeCode, the same additions as the void and both pre-auth void
 * requests.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.request;

import com.dalvonor.smartpos.sdk.core.base.model.BaseBizModel;

/** SDK022 card refund of originalIdTxn. */
public class ReqCPRefundMsg extends BaseBizModel {
    /**
     * A String like every field here, so this class neither parses nor range-checks a refund
     * amount.
     */
    public String amt;
    public String appVersion;
    public String bankAcctId;
    public String cur;
    public String devSn;
    public String deviceType;
    public String elecSign;
    public String encryFactor;
    public String encrySN;
    public String expiredDate;
    public String ext1;
    public String ext2;
    public String extTxnType;
    public String icCondCode;
    public String icTransData;
    public String merchName;
    public String orderId;
    public String payerIp;
    public String pin;
    public String pinMode;
    public String pwFreeFlag;
    public String seriNo;
    public String serviceConditionCode;
    public String serviceEntryMode;
    public String termBatchNo;
    public String termInvoiceNo;
    public String termReadCapability;
    public String termTraceNo;
    public String track2;
    public String track3;
    public String txnEntryMode;
    public String originalIdTxn;
    public String idTxn;
    public String idTxnCtrl;
    public String txnTypeCode;
}
