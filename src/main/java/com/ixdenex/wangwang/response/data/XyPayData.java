/*
 * Holds a payment reply: a code URL, a need_query value kept as text, an error message and a trade
 * number.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class XyPayData implements Serializable {

    /**
     * Jackson takes the property names from getCode_url, getNeed_query and getErr_msg, so the
     * response keys code_url, need_query and err_msg bind to these fields. Renaming the accessors
     * would stop those keys binding.
     */
    private String code_url;

    private String need_query;

    private String err_msg;

    private String outTradeNo;

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getNeed_query() {
        return need_query;
    }

    public void setNeed_query(String need_query) {
        this.need_query = need_query;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
