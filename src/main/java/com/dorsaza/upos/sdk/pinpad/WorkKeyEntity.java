/*
 * Holds one work key for loading: the master key index it is encrypted under, its type, the key
 * bytes with their length, and the encryption type.
 */
package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * A work key to load, encrypted under master key mKeyIdx.
 */
public class WorkKeyEntity implements SDKInterface {
    private int mKeyIdx;
    private WorkKeyTypeEnum wKeyType;
    /**
     * Stored as given, not copied; keyDataLen is kept separately, and nothing in this class checks
     * it against keyData.length.
     */
    private byte[] keyData;
    private int keyDataLen;
    private EncryptTypeEnum desType;

    public int getmKeyIdx() {
        return mKeyIdx;
    }

    public void setmKeyIdx(int mKeyIdx) {
        this.mKeyIdx = mKeyIdx;
    }

    public WorkKeyTypeEnum getwKeyType() {
        return wKeyType;
    }

    public void setwKeyType(WorkKeyTypeEnum wKeyType) {
        this.wKeyType = wKeyType;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    public int getKeyDataLen() {
        return keyDataLen;
    }

    public void setKeyDataLen(int keyDataLen) {
        this.keyDataLen = keyDataLen;
    }

    public EncryptTypeEnum getDesType() {
        return desType;
    }

    public void setDesType(EncryptTypeEnum desType) {
        this.desType = desType;
    }
}
