package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * Encryption mode of data and PIN blocks, with the device's code.
 */
public enum EnumDataEncryMode {
    ECB(0x00), CBC(0x01);

    private final int cpayValue;

    EnumDataEncryMode(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
