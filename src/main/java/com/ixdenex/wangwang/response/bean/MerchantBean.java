/*
 * Holds the merchant record as Jackson maps it from JSON, with unknown keys ignored. An absent key
 * leaves its int at 0, which matches none of the listed payPos channels.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The merchant of the logged-in device: payPos is the payment channel (1 xy, 2 POS, 3 direct, 4 fy).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantBean implements Serializable {

    private int id;
    /**
     * Text, so the number is kept exactly as sent, including any leading zeros.
     */
    private String merchantNo;
    private int payPos;
    private int posIsvGift;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerchantNo() {
        return this.merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public int getPayPos() {
        return this.payPos;
    }

    public void setPayPos(int payPos) {
        this.payPos = payPos;
    }

    public int getPosIsvGift() {
        return this.posIsvGift;
    }

    public void setPosIsvGift(int posIsvGift) {
        this.posIsvGift = posIsvGift;
    }
}
