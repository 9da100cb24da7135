/*
 * Holds two double amounts from a response. Jackson fills them and skips undeclared fields.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardPayData implements Serializable {

    /**
     * membershipDiscount : 0.0
     * membershipPayMoney : 1.0
     */

    private double membershipDiscount;
    /**
     * Both fields are primitive doubles, so a missing key reads as 0.0, the same as an explicit
     * 0.0 in the JSON.
     */
    private double membershipPayMoney;

    public double getMembershipDiscount() {
        return membershipDiscount;
    }

    public void setMembershipDiscount(double membershipDiscount) {
        this.membershipDiscount = membershipDiscount;
    }

    public double getMembershipPayMoney() {
        return membershipPayMoney;
    }

    public void setMembershipPayMoney(double membershipPayMoney) {
        this.membershipPayMoney = membershipPayMoney;
    }

}
