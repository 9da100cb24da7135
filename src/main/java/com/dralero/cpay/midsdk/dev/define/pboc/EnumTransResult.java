package com.dralero.cpay.midsdk.dev.define.pboc;

import com.dralero.cpay.midsdk.dev.EnumSDKType;

/**
 * End of a PBOC transaction, with the device's result code.
 */
public enum EnumTransResult {
    TRANS_RESULT_APPROVE(0x01), TRANS_RESULT_REFUSE(0x02), TRANS_RESULT_ABORT(0x03),
    TRANS_RESULT_FALLBACK(0x04), TRANS_RESULT_OTHERINTERFACES(0x05), TRANS_RESULT_OTHER(0x06);

    private final int cpayValue;

    EnumTransResult(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    /** The result of the SDK's code; an unknown code is TRANS_RESULT_OTHER. */
    public static EnumTransResult valueMapEnum(EnumSDKType sdkType, byte value) {
        for (EnumTransResult r : values()) {
            if (r.cpayValue == value) {
                return r;
            }
        }
        return TRANS_RESULT_OTHER;
    }
}
