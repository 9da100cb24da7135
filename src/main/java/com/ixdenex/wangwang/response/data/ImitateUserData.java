/*
 * Holds one account's staff number and password as two strings filled from a JSON answer through
 * the setters; the class annotation makes parsing skip any field not declared here, and absent
 * fields stay null.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The demo account handed out by merchant/merchantImitateLogin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImitateUserData implements Serializable {

    private String staffNo;
    private String password;

    public String getStaffNo() {
        return this.staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
