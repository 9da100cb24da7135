package com.dalvonor.smartpos.sdk.api.model;

/** Void of a pre-authorisation completion (originalIdTxn). */
public class BLCPPreAuthCompleteVoidMsg extends BLCPPreAuthBaseMsg {

    public String merchName;
}
