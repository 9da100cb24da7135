package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Where a TLV value is read from: the card or the kernel.
 */
public enum EmvDataSourceEnum implements SDKInterface {
    FROMCARD(0),
    FROMKERNEL(1);

    private int mCode;

    EmvDataSourceEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
