/*
 * Holds one voucher's deal as parsed from JSON: the deal's id, title, value and start time, the
 * voucher's end time, its usage limits and the menu it covers. Both times stay strings exactly as
 * sent, so any date parsing happens in the caller, and absent numbers read 0.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.bean.MTCouponBean;
import java.io.Serializable;
import java.util.List;

/**
 * A Meituan/Dianping voucher looked up by code (meituanAuth/couponAmount): count = how many may be used at most, minConsume = at least.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTCouponData implements Serializable {

    private int count;
    private String couponEndTime;
    private String dealBeginTime;
    private long dealId;
    /**
     * A list of groups, each a list of MTCouponBean rows; null when the answer omits it.
     */
    private List<List<MTCouponBean>> dealMenu;
    private String dealTitle;
    /**
     * Held as a double and passed on as parsed, with no rounding here.
     */
    private double dealValue;
    private int minConsume;
    private boolean isVoucher;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCouponEndTime() {
        return this.couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getDealBeginTime() {
        return this.dealBeginTime;
    }

    public void setDealBeginTime(String dealBeginTime) {
        this.dealBeginTime = dealBeginTime;
    }

    public long getDealId() {
        return this.dealId;
    }

    public void setDealId(long dealId) {
        this.dealId = dealId;
    }

    public List<List<MTCouponBean>> getDealMenu() {
        return this.dealMenu;
    }

    public void setDealMenu(List<List<MTCouponBean>> dealMenu) {
        this.dealMenu = dealMenu;
    }

    public String getDealTitle() {
        return this.dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public double getDealValue() {
        return this.dealValue;
    }

    public void setDealValue(double dealValue) {
        this.dealValue = dealValue;
    }

    public int getMinConsume() {
        return this.minConsume;
    }

    public void setMinConsume(int minConsume) {
        this.minConsume = minConsume;
    }

    /**
     * The doubled prefix makes the bean property derived from this getter isVoucher, the same name
     * the setter gives, so JSON binding uses the key isVoucher.
     */
    public boolean isIsVoucher() {
        return this.isVoucher;
    }

    public void setIsVoucher(boolean isVoucher) {
        this.isVoucher = isVoucher;
    }
}
