package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * EMV flow: full, simple (no online/risk steps) or qPBOC quick pass.
 */
public enum EmvTransFlowEnum implements SDKInterface {
    FULL(0),
    SIMPLE(1),
    QPASS(2);

    private int mCode;

    EmvTransFlowEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
