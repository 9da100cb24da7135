package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Whether the card is on the black list.
 */
public enum BlackListEnum implements SDKInterface {
    NOT_IN(0),
    IN(1);

    private int mCode;

    BlackListEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
