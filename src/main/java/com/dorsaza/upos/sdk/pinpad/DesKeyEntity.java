package com.dorsaza.upos.sdk.pinpad;

/**
 * A plain DES key written to the pin pad: slot index, key bytes and key length.
 */
public class DesKeyEntity {
    private int index;
    private byte[] key;
    private int keyLen;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public int getKeyLen() {
        return keyLen;
    }

    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
    }
}
