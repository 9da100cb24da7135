/*
 * Carries a main key operation's parameters: the key slot index, the key bytes, and a separately
 * stored key length that is never checked against the array.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * @class MainKeyEntity
 * @brief 存储对主密钥操作所需的相关参数
 */
public class MainKeyEntity implements SDKInterface {
    private int mKeyIdx;

    public int getKeyIdx() {
        return mKeyIdx;
    }

    public void setKeyIdx(int keyIdx) {
        this.mKeyIdx = keyIdx;
    }

    private byte[] mKeyData;

    public byte[] getKeyData() {
        return mKeyData;
    }

    public void setKeyData(byte[] keyData) {
        this.mKeyData = keyData;
    }

    private int mKeyDataLen;

    public int getKeyDataLen() {
        return mKeyDataLen;
    }

    public void setKeyDataLen(int keyDataLen) {
        this.mKeyDataLen = keyDataLen;
    }
}
