/*
 * Eleven darkness levels, each carrying its own number as its code, so LEVEL_7 gives 7 and the
 * code always equals ordinal().
 */
package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Print darkness, LEVEL_0 lightest to LEVEL_10 darkest.
 */
public enum GrayLevelEnum implements SDKInterface {
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    LEVEL_7(7),
    LEVEL_8(8),
    LEVEL_9(9),
    LEVEL_10(10);

    private int mCode;

    GrayLevelEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
