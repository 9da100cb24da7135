/*
 * Encryption and digest modes, each with a fixed integer code from 0 to 5 that toInt returns.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @brief 加密模式
 */
public enum EncryptTypeEnum implements SDKInterface {
    DES(0),
    TDES(1),
    RSA(2),
    SHA1(3),
    SHA2(4),
    MD5(5);

    private int mType;

    EncryptTypeEnum(int type) {
        mType = type;
    }

    public int toInt() {
        return mType;
    }
}
