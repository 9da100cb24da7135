/*
 * Jackson target for order counters and id strings, each kept as received: two confirm-related
 * counts, a paid-order count and two id strings. Undeclared keys are skipped, absent counts
 * default to 0 and absent strings stay null.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderNoReadFormData implements Serializable {

    /**
     * paidOrderIds and OrderNoConfirmNumberIds each arrive as one String, not a list; this class
     * does not split or parse them.
     */
    private String paidOrderIds;

    @JsonProperty("OrderNeedConfirmNumber")
    private int OrderNeedConfirmNumber;

    @JsonProperty("OrderNoConfirmNumber")
    private int OrderNoConfirmNumber;

    @JsonProperty("OrderNoConfirmNumberIds")
    private String OrderNoConfirmNumberIds;

    /**
     * Uses default bean naming, so it binds the lower-case key "paidOrderNumber", unlike the
     * capitalized counters above.
     */
    private int paidOrderNumber;

    public String getPaidOrderIds() {
        return paidOrderIds;
    }

    public void setPaidOrderIds(String paidOrderIds) {
        this.paidOrderIds = paidOrderIds;
    }

    public int getOrderNeedConfirmNumber() {
        return OrderNeedConfirmNumber;
    }

    public void setOrderNeedConfirmNumber(int orderNeedConfirmNumber) {
        OrderNeedConfirmNumber = orderNeedConfirmNumber;
    }

    public int getOrderNoConfirmNumber() {
        return OrderNoConfirmNumber;
    }

    public void setOrderNoConfirmNumber(int orderNoConfirmNumber) {
        OrderNoConfirmNumber = orderNoConfirmNumber;
    }

    public int getPaidOrderNumber() {
        return paidOrderNumber;
    }

    public void setPaidOrderNumber(int paidOrderNumber) {
        this.paidOrderNumber = paidOrderNumber;
    }

    public String getOrderNoConfirmNumberIds() {
        return OrderNoConfirmNumberIds;
    }

    public void setOrderNoConfirmNumberIds(String orderNoConfirmNumberIds) {
        OrderNoConfirmNumberIds = orderNoConfirmNumberIds;
    }

}
