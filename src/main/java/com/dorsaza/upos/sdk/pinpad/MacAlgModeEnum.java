/*
 * Pairs each MAC mode with the integer code toInt hands out: ECB 0, CBC 1.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * MAC algorithm mode.
 */
public enum MacAlgModeEnum implements SDKInterface {
    ECB(0),
    CBC(1);

    private int mCode;

    MacAlgModeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
