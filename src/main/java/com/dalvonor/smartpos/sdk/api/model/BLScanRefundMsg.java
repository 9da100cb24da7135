package com.dalvonor.smartpos.sdk.api.model;

/** Refund of a scan (QR) payment (originalIdTxn, its payType). */
public class BLScanRefundMsg extends BLCancelMsg {

    public String originalPayType;
}
