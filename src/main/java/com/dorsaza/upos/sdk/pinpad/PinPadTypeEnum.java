package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Built-in (INNER) or external (OUTER) pin pad.
 */
public enum PinPadTypeEnum implements SDKInterface {
    INNER(0),
    OUTER(1);

    private int mCode;

    PinPadTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
