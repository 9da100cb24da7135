/*
 * Holds one discount offer as Jackson maps it from JSON, with unknown keys ignored. The money
 * values are doubles, so figures such as 0.1 are stored in binary and may need rounding before
 * they are shown or compared.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A discount the cashier may apply: fullMoney = minimum spend (0 = any), retMoney = the amount or rate, endTime = last day in epoch millis.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftReturnBean implements Serializable {

    private int id;
    private String giftReturnName;
    private int giftType;
    private double fullMoney;
    private double retMoney;
    /**
     * A long because millisecond timestamps pass Integer.MAX_VALUE: 2,147,483,647 ms is under 25
     * days after the epoch, so an int would overflow.
     */
    private long endTime;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftReturnName() {
        return this.giftReturnName;
    }

    public void setGiftReturnName(String giftReturnName) {
        this.giftReturnName = giftReturnName;
    }

    public int getGiftType() {
        return this.giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public double getFullMoney() {
        return this.fullMoney;
    }

    public void setFullMoney(double fullMoney) {
        this.fullMoney = fullMoney;
    }

    public double getRetMoney() {
        return this.retMoney;
    }

    public void setRetMoney(double retMoney) {
        this.retMoney = retMoney;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
