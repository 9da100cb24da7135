/*
 * Gives each font size the integer code toInt returns: SMALL 0, MIDDLE 1, BIG 2.
 */
package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Printer font size.
 */
public enum FontSizeEnum implements SDKInterface {
    SMALL(0),
    MIDDLE(1),
    BIG(2);

    private int mCode;

    FontSizeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
