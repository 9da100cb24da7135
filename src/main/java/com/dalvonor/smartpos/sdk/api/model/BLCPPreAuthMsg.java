package com.dalvonor.smartpos.sdk.api.model;

/** Card pre-authorisation. */
public class BLCPPreAuthMsg extends BLConsumeMsg {
}
