package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Interface the EMV card was read through: contact (ICC) or contactless (PICC).
 */
public enum EmvChannelTypeEnum implements SDKInterface {
    FROM_ICC(0),
    FROM_PICC(1);

    private int mCode;

    EmvChannelTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
