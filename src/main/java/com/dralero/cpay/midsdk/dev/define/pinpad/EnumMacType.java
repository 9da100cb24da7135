/*
 * Names the four MAC algorithms and gives each the integer code the device takes, from 0x00 to
 * 0x03.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * MAC algorithm, with the device's code.
 */
public enum EnumMacType {
    ECB(0x00), X99(0x01), X919(0x02), CBC(0x03);

    private final int cpayValue;

    EnumMacType(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
