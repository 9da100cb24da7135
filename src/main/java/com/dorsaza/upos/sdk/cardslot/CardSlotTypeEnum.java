/*
 * Gives each slot the int code the device service takes: 0 swipe, 1 to 3 the IC slots, 4 RF.
 */
package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Card slot or reader kind.
 */
public enum CardSlotTypeEnum implements SDKInterface {
    SWIPE(0),
    ICC1(1),
    ICC2(2),
    ICC3(3),
    RF(4);

    private int mCode;

    CardSlotTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
