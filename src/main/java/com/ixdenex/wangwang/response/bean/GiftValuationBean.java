/*
 * Holds the money breakdown of one order as read from JSON, with unknown properties skipped. It
 * only stores values: no amount is derived from another here, so any relation between the pay,
 * original, special, discount and reverse amounts must be kept by whoever fills the object.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftValuationBean implements Serializable{


    /**
     * A boxed Long, so it stays null when the JSON omits it, whereas each amount field is a
     * primitive double that falls back to 0.0.
     */
    private Long id; //订单ID
    private String orderNo; //订单号
    private String outTradeNo; //商户单号
    /**
     * Amounts are binary doubles, so a value such as 0.1 is held only approximately and sums built
     * from these fields can show small rounding differences.
     */
    private double mainMoney; //主单金额
    private double payMoney; //支付金额
    private double originalMoney; //剔除特价和折扣的金额
    private double specialMoney; // 特价金额
    private double reversePayMoney; //倒冲金额
    private double discountMoney; //折扣金额

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public double getMainMoney() {
        return mainMoney;
    }

    public void setMainMoney(double mainMoney) {
        this.mainMoney = mainMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(double originalMoney) {
        this.originalMoney = originalMoney;
    }

    public double getSpecialMoney() {
        return specialMoney;
    }

    public void setSpecialMoney(double specialMoney) {
        this.specialMoney = specialMoney;
    }

    public double getReversePayMoney() {
        return reversePayMoney;
    }

    public void setReversePayMoney(double reversePayMoney) {
        this.reversePayMoney = reversePayMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }
}
