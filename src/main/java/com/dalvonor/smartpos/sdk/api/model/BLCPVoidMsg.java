package com.dalvonor.smartpos.sdk.api.model;

/** Card void of an earlier trade (originalIdTxn). */
public class BLCPVoidMsg extends BLCancelMsg {

    public String merchName;
}
