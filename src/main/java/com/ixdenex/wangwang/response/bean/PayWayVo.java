/*
 * Describes one payment made toward an order: its method code, amount and time. It can also turn
 * the code into a display label. Unknown JSON properties are skipped on read. getPayTypeStr holds
 * the only logic; the other methods are plain accessors.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.base.BaseBean;

/**
 * 多种支付方式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWayVo extends BaseBean {

    /**
     * payWay is a separate int from payType, and getPayTypeStr reads only payType.
     */
    private int payWay;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    /**
     * 支付金额
     */
    private double payMoney;

    /**
     * 支付时间
     */
    private long payTime;

    /**
     * 付款类型 1=支付宝 2=微信  3=刷卡  4=现金 5=悦单     6=存票
     * 7=POS机扫码支付   8=旗鱼核券 9=自定义(记录)
     */
    private int payType;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Walks an if-else chain on payType and appends the one matching label to an empty string, so
     * the result is never null or empty. Codes 1 to 19 each have a label; any other value,
     * including the default 0 of an unset field, yields the unknown-method label. For example,
     * payType 4 returns the cash label and payType 20 returns the unknown one. Codes 10 to 19 are
     * absent from the field's note, so this chain, not the note, defines the recognized range.
     */
    public String getPayTypeStr() {
        String payTypeStr = "";
        if (payType == 1) {
            payTypeStr += "支付宝支付";
        } else if (payType == 2) {
            payTypeStr += "微信支付";
        } else if (payType == 3) {
            payTypeStr += "刷卡支付";
        } else if (payType == 4) {
            payTypeStr += "现金支付";
        } else if (payType == 5) {
            payTypeStr += "悦单支付";
        } else if (payType == 6) {
            payTypeStr += "存票支付";
        } else if (payType == 7) {
            payTypeStr += "POS机扫码支付";
        } else if (payType == 8) {
            payTypeStr += "旗鱼核券";
        } else if (payType == 9) {
            payTypeStr += "自定义(记录)";
        } else if (payType == 10) {
            payTypeStr += "个人微信(记录)";
        } else if (payType == 11) {
            payTypeStr += "个人支付宝(记录)";
        } else if (payType == 12) {
            payTypeStr += "代金券支付(记录)";
        } else if (payType == 13) {
            payTypeStr += "会员储值卡(记录)";
        } else if (payType == 14) {
            payTypeStr += "免费赠送(记录)";
        } else if (payType == 15) {
            payTypeStr += "好哒支付(记录)";
        } else if (payType == 16) {
            payTypeStr += "挂账月结(记录)";
        } else if (payType == 17) {
            payTypeStr += "美团点评(记录)";
        } else if (payType == 18) {
            payTypeStr += "银联刷卡(记录)";
        } else if (payType == 19) {
            payTypeStr += "赠送免单(赠送免单)";
        } else {
            payTypeStr += "未知支付方式";
        }
        return payTypeStr;
    }
}
