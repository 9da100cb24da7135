package com.dalvonor.smartpos.sdk.api.model;

/** Void of a card pre-authorisation (originalIdTxn). */
public class BLCPPreAuthVoidMsg extends BLCPPreAuthBaseMsg {

    public String merchName;
}
