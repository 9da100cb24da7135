/*
 * Names the public key algorithms of the EMV flow, each with a fixed integer code that toInt
 * returns.
 */
package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Public key algorithm of the EMV flow.
 */
public enum EmvAlgorithmTypeEnum implements SDKInterface {
    RSA(0),
    EMV_BAK1(1),
    EMV_BAK2(2),
    SM2(3);

    private int mCode;

    EmvAlgorithmTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
