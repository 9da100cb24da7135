/*
 * Holds the fenBi status and money figures for a payment: a main amount, the current pay amount,
 * the unpaid amount, a count, and a list of pay-way entries. Each has a plain accessor pair, and
 * unknown JSON properties are ignored.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FenBiInfo extends BaseBean {

    private int fenBiStatus;
    /**
     * The money values are doubles, so sums and differences computed from them can carry binary
     * rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double mainMoney;
    private int fenBiNumber;
    private double currentPayMoney;
    private double unpaidMoney;
    /**
     * Null when the JSON has no such list, so callers should check before iterating.
     */
    private List<PayWayVo> payWayVos;

    public int getFenBiStatus() {
        return fenBiStatus;
    }

    public void setFenBiStatus(int fenBiStatus) {
        this.fenBiStatus = fenBiStatus;
    }

    public double getMainMoney() {
        return mainMoney;
    }

    public void setMainMoney(double mainMoney) {
        this.mainMoney = mainMoney;
    }

    public int getFenBiNumber() {
        return fenBiNumber;
    }

    public void setFenBiNumber(int fenBiNumber) {
        this.fenBiNumber = fenBiNumber;
    }

    public double getCurrentPayMoney() {
        return currentPayMoney;
    }

    public void setCurrentPayMoney(double currentPayMoney) {
        this.currentPayMoney = currentPayMoney;
    }

    public List<PayWayVo> getPayWayVos() {
        return payWayVos;
    }

    public void setPayWayVos(List<PayWayVo> payWayVos) {
        this.payWayVos = payWayVos;
    }

    public double getUnpaidMoney() {
        return unpaidMoney;
    }

    public void setUnpaidMoney(double unpaidMoney) {
        this.unpaidMoney = unpaidMoney;
    }
}
