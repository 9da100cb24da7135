package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * How the pin pad shows typed text: in clear (PLAIN) or masked (PWD).
 */
public enum InputModeEnum implements SDKInterface {
    PLAIN(0),
    PWD(1);

    private int mCode;

    InputModeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
