package com.dalvonor.smartpos.sdk.api.model;

/**
 * Scan Barcode Consumption Message Model.
 */
public class BLScanBSCConsumeMsg extends BLConsumeMsg {
    /**
     * 付款条形码
     */
    public String authCode;

    /**
     * 交易币种
     */
    public String cur;

    /**
     * validate is inherited unchanged, so authCode, cur and the fields below are never checked.
     */
    public String idCardNo;

    public String settleMerchantId;
}
