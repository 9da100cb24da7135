package com.dalvonor.smartpos.sdk.api.model;

/** Card refund of an earlier trade (originalIdTxn). */
public class BLCPRefundMsg extends BLCancelMsg {

    public String merchName;
}
