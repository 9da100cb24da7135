package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Algorithm of the master key loaded over a serial port.
 */
public enum MainKeyTypeEnum implements SDKInterface {
    DES(0),
    TDES(1),
    SM4(2);

    private int mCode;

    MainKeyTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
