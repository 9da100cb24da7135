package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * Change to the kernel's AID or CA public key list, with the device's flag.
 */
public enum EnumAidCapkOperation {
    ADD(1), DELETE(2), CLEAR(3);

    private final int cpayOptFlag;

    EnumAidCapkOperation(int cpayOptFlag) {
        this.cpayOptFlag = cpayOptFlag;
    }

    public int getCpay_optFlag() {
        return cpayOptFlag;
    }
}
