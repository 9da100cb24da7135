/*
 * Plain holder of public String fields for a scan payment result, with no getters, setters or
 * Jackson annotation. A mapper must bind by public field name, so total_amount matches only the
 * key total_amount.
 */
package com.ixdenex.wangwang.response.data;

public class FyScanPayData {
    public String ins_cd;
    public String mchnt_cd;
    public String term_id;
    public String addn_inf;
    public String random_str;
    /**
     * order_type and orderType are two independent fields filled from different keys; setting one
     * leaves the other null.
     */
    public String order_type;
    public String result_code;
    public String sign;
    public String result_msg;
    public String reserved_mchnt_order_no;
    public String reserved_fy_order_no;
    public String reserved_channel_order_id;
    public String outTradeNo;
    public String reserved_bank_type;
    public String total_amount;
    public String reserved_fy_trace_no;
    public String reserved_coupon_fee;
    public String transaction_id;
    public String reserved_fy_settle_dt;
    public String reserved_settlement_amt;
    public String reserved_is_credit;
    public String reserved_buyer_logon_id;
    public String reserved_fund_bill_list;
    public String orderType;
    public String buyer_id;
    public String reserved_txn_fin_ts;

}
