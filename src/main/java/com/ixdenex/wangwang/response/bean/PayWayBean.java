/*
 * Holds one payment of an order as Jackson maps it from JSON, with unknown keys ignored.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * One payment of an order (payWayDetail): the pay way label, the amount and the cash change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWayBean implements Serializable {

    private String payWay;
    /**
     * Amounts are doubles as sent, so when several payments are summed the result can carry binary
     * rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double payMoney;
    private double oddChange;

    public String getPayWay() {
        return this.payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public double getPayMoney() {
        return this.payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getOddChange() {
        return this.oddChange;
    }

    public void setOddChange(double oddChange) {
        this.oddChange = oddChange;
    }
}
