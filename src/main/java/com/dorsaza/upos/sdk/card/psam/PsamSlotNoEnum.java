package com.dorsaza.upos.sdk.card.psam;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * PSAM card slot; toInt gives the device slot number (4 to 6, after the three IC slots).
 */
public enum PsamSlotNoEnum implements SDKInterface {
    PSAM1(4),
    PSAM2(5),
    PSAM3(6);

    private int mCode;

    PsamSlotNoEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
