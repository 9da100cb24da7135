/*
 * Lists single-letter transaction status codes, each with a Chinese message.
 */
package com.dalvonor.smartpos.sdk.core.base.model.code;

/**
 * 交易状态码
 */
public enum TransactionStatus {

    /**
     * 交易状态码
     */
    S("S", "成功"),
    /**
     * D carries the same success message as S.
     */
    D("D", "成功"),
    F("F", "交易失败"),
    P("P", "交易处理中"),
    V("V", "交易撤销"),
    R("R", "交易冲正"),
    /**
     * Lowercase r is a separate code from R, so matching must stay case-sensitive.
     */
    r("r", "客户端交易冲正"),
    A("A", "交易调整"),
    T("T", "存储转发中"),
    C("C", "已确认状态");

    private String code;
    private String message;

    TransactionStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
