/*
 * Jackson-bound pair of an integer type code and a string of user info, filled through setters.
 * JSON keys not declared here are dropped, and a missing type reads as 0.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MeituranMerchantInfo implements Serializable {

    private int type;
    /**
     * Kept as one opaque string; this class does not parse it or check its format.
     */
    private String userInfoStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserInfoStr() {
        return userInfoStr;
    }

    public void setUserInfoStr(String userInfoStr) {
        this.userInfoStr = userInfoStr;
    }
}
