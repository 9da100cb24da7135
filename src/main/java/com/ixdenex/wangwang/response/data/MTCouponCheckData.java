/*
 * Pairs a list of voucher codes with one deal title, filled from JSON through the setters with
 * undeclared fields skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * The vouchers used by meituanAuth/validateCoupon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTCouponCheckData implements Serializable {

    /**
     * Null, not empty, when the answer carries no list, so a caller must check it before
     * iterating.
     */
    private List<String> couponCodes;
    private String dealTitle;

    public List<String> getCouponCodes() {
        return this.couponCodes;
    }

    public void setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public String getDealTitle() {
        return this.dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }
}
