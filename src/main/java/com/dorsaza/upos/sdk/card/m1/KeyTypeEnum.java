package com.dorsaza.upos.sdk.card.m1;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * M1 card key used for sector authentication: key A (0) or key B (1).
 */
public enum KeyTypeEnum implements SDKInterface {
    KEY_A(0),
    KEY_B(1);

    private int mCode;

    KeyTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
