package com.dalvonor.smartpos.sdk.core.payment.cp.model.http.response;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

/**
 * Common fields of the CP responses; each Parcelable subclass writes and reads them itself, so no
 * parcel order is fixed here.
 */
public abstract class ResCPBasicMsg implements BaseModel2 {
    public String idTxn; //交易记录ID
    public String idTxnCtrl;
    public String orderId; //订单号
    public String amt; //金额
    public String txnFlg; //交易结果标识 S-成功 F-失败
    public String authCode; //授权码
    public String serviceEntryMode; //服务点输入方式
    public String cardOrg; //卡组织
    public String cardType; //卡类型
    public String issuer; //发卡方
    public String issuerId; //发卡方标识码
    public String cpResponseCode; //交易响应码
    public String txnTime; //交易时间
    public String termInvoiceNo; //小票终端流水号
    public String termBatchNo; //终端交易批次号
    /**
     * Starts as empty rather than null, but parcel constructors overwrite it with whatever was
     * written, which can be null.
     */
    public String termTraceNo = ""; //终端交易流水号
    public String bankAcctId;
}
