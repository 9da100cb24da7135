/*
 * Holds the outcome fields code, success and msg next to the computed price data. fastjson fills
 * it through the implicit no-argument constructor and the public setters, so each property needs
 * its setter. A missing key leaves its field at 0, false or null.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The server envelope around CalculatedTotalPriceData, parsed with fastjson from a form-POST answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalculatedTotalPriceResponse implements Serializable {

    private int code;
    private boolean success;
    private String msg;
    /**
     * Left null when the answer has no data, so check success or code before reading it.
     */
    private CalculatedTotalPriceData data;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CalculatedTotalPriceData getData() {
        return this.data;
    }

    public void setData(CalculatedTotalPriceData data) {
        this.data = data;
    }
}
