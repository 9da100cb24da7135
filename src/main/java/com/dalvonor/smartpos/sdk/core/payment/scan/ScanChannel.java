/*
 * Lists the scan payment channels, each with a wire code and a display label. Each provider
 * appears twice: a B-scans-C entry and a C-scans-B entry whose code ends in CSB. getCode can
 * differ from name(); for BILL99 it is "99BILL".
 */
package com.dalvonor.smartpos.sdk.core.payment.scan;

public enum ScanChannel {
    BILL99("99BILL", "快钱钱包B扫C"),

    BILL99CSB("99BILLCSB", "快钱钱包C扫B"),

    BAIDU("BAIDU", "百度B扫C"),

    BAIDUCSB("BAIDUCSB", "百度C扫B"),

    FFAN("FFAN", "飞凡B扫C"),

    FFANCSB("FFANCSB", "飞凡C扫B"),

    ALIPAY("ALIPAY", "支付宝B扫C"),

    ALIPAYCSB("ALIPAYCSB", "支付宝C扫B"),

    CUPBSC("CUPBSC", "银联B扫C"),

    CUPCSB("CUPCSB", "银联C扫B"),


    WECHAT("WECHAT", "微信B扫C"),

    WECHATCSB("WECHATCSB", "微信C扫B");

    private String code;
    private String label;


    ScanChannel(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
