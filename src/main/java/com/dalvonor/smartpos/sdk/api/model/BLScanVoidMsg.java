package com.dalvonor.smartpos.sdk.api.model;

/** Void of a scan (QR) payment (originalIdTxn, its payType). */
public class BLScanVoidMsg extends BLCancelMsg {

    public String originalPayType;
}
