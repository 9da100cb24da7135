/*
 * toInt() returns the constructor's code, 0 for MAG_CARD up to 10 for FALL_BACK; it equals
 * ordinal() only while the declaration order is kept.
 */
package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Kind of card found in a slot.
 */
public enum CardTypeEnum implements SDKInterface {
    MAG_CARD(0),
    CPUCARD(1),
    M1CARD(2),
    FELICA(3),
    AT24CXX(4),
    AT88SC102(5),
    AT88SC1604(6),
    AT88SC1608(7),
    SLE44X2(8),
    SLE44X8(9),
    FALL_BACK(10);

    private int mCode;

    CardTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
