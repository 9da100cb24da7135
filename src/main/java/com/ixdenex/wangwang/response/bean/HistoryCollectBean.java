/*
 * Holds one past collection record as Jackson maps it from JSON; unknown keys are ignored and
 * absent keys are left at null or 0.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A past free-amount collection; payTime is epoch millis as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryCollectBean implements Serializable {

    private double payMoney;
    private String payType;
    /**
     * Kept as the server's text, so it must be parsed to a long before any date formatting; null
     * or non-numeric text makes Long.parseLong throw.
     */
    private String payTime;
    private String payNo;

    public double getPayMoney() {
        return this.payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return this.payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return this.payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayNo() {
        return this.payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
