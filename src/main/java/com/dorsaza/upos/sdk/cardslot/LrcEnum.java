package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * LRC check result of a magnetic track.
 */
public enum LrcEnum implements SDKInterface {
    PASS(0),
    NOT_PASS(1),
    NOT_VERIFY(2);

    private int mCode;

    LrcEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
