/*
 * Carries two string values from a response, filled by Jackson, which skips JSON fields not
 * declared here.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 可以获取会员卡号信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardGetData implements Serializable {

    /**
     * vipCardNo : 123
     * vipCardPayNo : 收银权限
     */

    private String vipCardNo;
    private String vipCardPayNo;

    /**
     * Both fields are Strings, so a numeric JSON value such as 123 is held as the text "123". A
     * missing key leaves null.
     */
    public String getVipCardNo() {
        return vipCardNo;
    }

    public void setVipCardNo(String vipCardNo) {
        this.vipCardNo = vipCardNo;
    }

    public String getVipCardPayNo() {
        return vipCardPayNo;
    }

    public void setVipCardPayNo(String vipCardPayNo) {
        this.vipCardPayNo = vipCardPayNo;
    }
}
