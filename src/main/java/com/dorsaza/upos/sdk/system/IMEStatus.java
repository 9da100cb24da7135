package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Whether the system input method may show.
 */
public enum IMEStatus implements SDKInterface {
    OFF(0),
    ON(1);

    private int mCode;

    IMEStatus(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
