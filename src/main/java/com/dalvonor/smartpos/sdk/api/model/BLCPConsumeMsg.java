package com.dalvonor.smartpos.sdk.api.model;

/** Card purchase. settleMerchantId is optional. */
public class BLCPConsumeMsg extends BLConsumeMsg {

    public String settleMerchantId;
}
