/*
 * Holds the string fields of a QR payment response, one per JSON key, with Jackson skipping keys
 * not declared here. Most names use snake_case, and Jackson matches them through accessor names
 * that keep the underscores. For example, setQr_code binds the key qr_code and getIns_cd writes
 * ins_cd. The order of accessors has no effect on binding.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 返回富友二维码的实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FyQrPayData implements Serializable {
    /**
     * Every field is a String, so numeric values in the JSON arrive as text, and a missing key
     * leaves null.
     */
    private String ins_cd;
    private String mchnt_cd;
    private String term_id;
    private String random_str;
    /**
     * order_type here and orderType further down are separate properties bound from different
     * keys. A response carrying only order_type leaves getOrderType() null.
     */
    private String order_type;
    private String reserved_fy_trace_no;
    private String result_code;
    private String sign;
    private String reserved_fy_order_no;
    private String result_msg;
    private String qr_code;
    private String reserved_channel_order_id;
    /**
     * outTradeNo and orderType are camelCase, so their JSON keys must be camelCase too; a key such
     * as out_trade_no would be skipped as unknown.
     */
    private String outTradeNo;
    private String orderType;

    /**
     * Declared apart from the other fields but bound the same way, through setReserved_addn_inf
     * and setSession_id.
     */
    private String reserved_addn_inf;
    private String session_id;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getIns_cd() {
        return ins_cd;
    }

    public void setIns_cd(String ins_cd) {
        this.ins_cd = ins_cd;
    }

    public String getReserved_addn_inf() {
        return reserved_addn_inf;
    }

    public void setReserved_addn_inf(String reserved_addn_inf) {
        this.reserved_addn_inf = reserved_addn_inf;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getReserved_fy_trace_no() {
        return reserved_fy_trace_no;
    }

    public void setReserved_fy_trace_no(String reserved_fy_trace_no) {
        this.reserved_fy_trace_no = reserved_fy_trace_no;
    }

    public String getMchnt_cd() {
        return mchnt_cd;
    }

    public void setMchnt_cd(String mchnt_cd) {
        this.mchnt_cd = mchnt_cd;
    }

    public String getReserved_fy_order_no() {
        return reserved_fy_order_no;
    }

    public void setReserved_fy_order_no(String reserved_fy_order_no) {
        this.reserved_fy_order_no = reserved_fy_order_no;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getRandom_str() {
        return random_str;
    }

    public void setRandom_str(String random_str) {
        this.random_str = random_str;
    }

    public String getReserved_channel_order_id() {
        return reserved_channel_order_id;
    }

    public void setReserved_channel_order_id(String reserved_channel_order_id) {
        this.reserved_channel_order_id = reserved_channel_order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
