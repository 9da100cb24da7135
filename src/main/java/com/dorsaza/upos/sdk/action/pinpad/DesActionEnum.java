package com.dorsaza.upos.sdk.action.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Direction of a DES operation: ENC encrypts (0), DEC decrypts (1).
 */
public enum DesActionEnum implements SDKInterface {
    ENC(0),
    DEC(1);

    private int mCode;

    DesActionEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
