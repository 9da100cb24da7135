/*
 * Plain holder for one block's number and bytes; setBlkData keeps the array it is given, and
 * nothing checks its length.
 */
package com.dorsaza.upos.sdk.card.m1;

/**
 * One M1 card block: number and 16 data bytes.
 */
public class BlockEntity {
    private int blkNo;
    private byte[] blkData;

    public int getBlkNo() {
        return blkNo;
    }

    public void setBlkNo(int blkNo) {
        this.blkNo = blkNo;
    }

    public byte[] getBlkData() {
        return blkData;
    }

    public void setBlkData(byte[] blkData) {
        this.blkData = blkData;
    }
}
