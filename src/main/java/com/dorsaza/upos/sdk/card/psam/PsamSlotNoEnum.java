package com.dorsaza.upos.sdk.card.psam;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * PSAM card slot; toInt gives the slot number 1 to 3.
 */
public enum PsamSlotNoEnum implements SDKInterface {
    PSAM1(1),
    PSAM2(2),
    PSAM3(3);

    private int mCode;

    PsamSlotNoEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
