package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * Work keys under the master key: data (TDK), PIN (PIK) and MAC (MAK) keys, with the device's
 * key type code.
 */
public enum EnumWorkKeyType {
    PIK(0x01), MAK(0x02), TDK(0x03);

    private final int cpayValue;

    EnumWorkKeyType(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
