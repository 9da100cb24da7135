package com.ixdenex.wangwang.match.suixingfu;

/**
 * The trade exchanged as JSON with the SXF payment service: the request sets tradeKind
 * ("collection"), tradeType ("type_qr" or "type_card") and amount; the reply carries transCode
 * (100 done, 101 cancelled, 102 failed, 103 service error) and transMsg.
 */
public class TransData {
    private String tradeKind;
    private String tradeType;
    private String amount;
    private int transCode;
    private String transMsg;

    public String getTradeKind() {
        return tradeKind;
    }

    public void setTradeKind(String tradeKind) {
        this.tradeKind = tradeKind;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getTransCode() {
        return transCode;
    }

    public void setTransCode(int transCode) {
        this.transCode = transCode;
    }

    public String getTransMsg() {
        return transMsg;
    }

    public void setTransMsg(String transMsg) {
        this.transMsg = transMsg;
    }
}
