package com.dalvonor.smartpos.sdk.api.model;

/** Completion of a card pre-authorisation (originalIdTxn, with its authCode). */
public class BLCPPreAuthCompleteMsg extends BLCPPreAuthBaseMsg {

    public String merchName;

    public String authCode;
}
