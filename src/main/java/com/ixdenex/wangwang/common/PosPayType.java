/*
 * Enumerates payment types, each with a fixed string returned by getPosType. The first eight hold
 * lowercase codes and the last four hold Chinese display labels.
 */
package com.ixdenex.wangwang.common;

public enum PosPayType {
    ALIPAY_ACTIVE("alipayactive"),//支付宝主动扫描
    ALIPAY_PASSIVITY("alipaypassivity"),//支付宝被动扫描
    WEIXIN_ACTIVE("weixinactive"),//微信主动扫描
    WEIXIN_PASSIVITY("weixinpassivity"),//微信被动扫描
    BANK("bank"),//银行卡
    ACTIVE("active"),//主动支付
    PASSIVITY("passivity"),//被动支付
    CASH("cash"),//现金支付
    WEI_XIN("微信支付"),
    ZHI_FU_BAO("支付宝支付"),
    XIAN_JIN("现金支付"),
    SHUA_KA("刷卡支付");

    private final String payType;

    PosPayType(String payType) {
        this.payType = payType;
    }

    public String getPosType() {
        return payType;
    }
}
