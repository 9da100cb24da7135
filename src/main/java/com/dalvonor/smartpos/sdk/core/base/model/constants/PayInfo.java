/*
 * There are seven constants: purchase, refund, purchase void, pre-authorisation, its void, its
 * completion and the completion's void. Each code equals its constant's name, so name() and
 * getExtTxnType() match.
 */
package com.dalvonor.smartpos.sdk.core.base.model.constants;

/** Trade kinds: the server's extTxnType code and the name printed on receipts. */
public enum PayInfo {
    PUR("PUR", "消费"),
    RFD("RFD", "退货"),
    VTX("VTX", "消费撤销"),
    PRE("PRE", "预授权"),
    VPA("VPA", "预授权撤销"),
    CFM("CFM", "预授权完成"),
    VTC("VTC", "预授权完成撤销");

    private final String extTxnType;
    private final String txnTypeName;

    PayInfo(String extTxnType, String txnTypeName) {
        this.extTxnType = extTxnType;
        this.txnTypeName = txnTypeName;
    }

    public String getExtTxnType() {
        return extTxnType;
    }

    public String getTxnTypeName() {
        return txnTypeName;
    }
}
