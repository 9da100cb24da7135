package com.dorsaza.upos.sdk.card.m1;

/**
 * M1 card sector authentication: block number, key A or B, the 6-byte key and the card serial number.
 */
public class AuthEntity {
    private int blkNo;
    private KeyTypeEnum keyType;
    private byte[] pwd;
    private String serialNo;

    public int getBlkNo() {
        return blkNo;
    }

    public void setBlkNo(int blkNo) {
        this.blkNo = blkNo;
    }

    public KeyTypeEnum getKeyType() {
        return keyType;
    }

    public void setKeyType(KeyTypeEnum keyType) {
        this.keyType = keyType;
    }

    public byte[] getPwd() {
        return pwd;
    }

    public void setPwd(byte[] pwd) {
        this.pwd = pwd;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
