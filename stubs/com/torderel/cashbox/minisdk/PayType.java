/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk;

public enum PayType {
    TYPE_WEIPAY_SCAN, TYPE_ALIPAY_SCAN, TYPE_WEIPAY_QRCODE, TYPE_ALIPAY, TYPE_CARD, TYPE_CASH
}
