package com.dalvonor.smartpos.sdk.core.payment.cp.helper;

/** One TLV element of EMV field 55: tag (hex), value length in bytes, value (hex). */
public class TagValue {
    public String tag;
    public int length;
    public String value;

    public TagValue(String tag, int length, String value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }
}
