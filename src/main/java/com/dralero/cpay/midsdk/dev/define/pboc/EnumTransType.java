package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * Transaction kinds of the PBOC flow, with the device's code.
 */
public enum EnumTransType {
    CONSUME((byte) 0x01), BALANCE((byte) 0x02), PRE_AUTH((byte) 0x03), EC_LOAD((byte) 0x04),
    QUERY_TRANS_LOG((byte) 0x05), QUERY_LOAD_LOG((byte) 0x06);

    private final byte cpayValue;

    EnumTransType(byte cpayValue) {
        this.cpayValue = cpayValue;
    }

    public byte getCpay_Value() {
        return cpayValue;
    }
}
