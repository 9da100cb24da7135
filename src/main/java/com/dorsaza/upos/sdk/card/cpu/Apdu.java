/*
 * Holds one command and its reply as mutable fields: the caller fills the header bytes, the
 * lengths and dataIn before the exchange, and reads dataOut, dataOutLen, swa and swb after it.
 * Every setter stores its argument as given, with no check.
 */
package com.dorsaza.upos.sdk.card.cpu;

/**
 * APDU command for CpuCardManager/PsamCardManager; the response fields are filled by the exchange.
 */
public class Apdu {
    private byte cla;
    private byte ins;
    private byte p1;
    private byte p2;
    /**
     * lc and le are ints kept apart from dataIn; nothing here ties lc to dataIn.length.
     */
    private int lc;
    private int le;
    private byte[] dataIn;
    /**
     * dataOutLen is stored apart from dataOut, and the array reference itself is kept, not a copy,
     * so writing into the array a getter returns changes this object.
     */
    private byte[] dataOut;
    private int dataOutLen;
    private byte swa;
    private byte swb;

    public byte getCla() {
        return cla;
    }

    public void setCla(byte cla) {
        this.cla = cla;
    }

    public byte getIns() {
        return ins;
    }

    public void setIns(byte ins) {
        this.ins = ins;
    }

    public byte getP1() {
        return p1;
    }

    public void setP1(byte p1) {
        this.p1 = p1;
    }

    public byte getP2() {
        return p2;
    }

    public void setP2(byte p2) {
        this.p2 = p2;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public int getLe() {
        return le;
    }

    public void setLe(int le) {
        this.le = le;
    }

    public byte[] getDataIn() {
        return dataIn;
    }

    public void setDataIn(byte[] dataIn) {
        this.dataIn = dataIn;
    }

    public byte[] getDataOut() {
        return dataOut;
    }

    public void setDataOut(byte[] dataOut) {
        this.dataOut = dataOut;
    }

    public int getDataOutLen() {
        return dataOutLen;
    }

    public void setDataOutLen(int dataOutLen) {
        this.dataOutLen = dataOutLen;
    }

    public byte getSwa() {
        return swa;
    }

    public void setSwa(byte swa) {
        this.swa = swa;
    }

    public byte getSwb() {
        return swb;
    }

    public void setSwb(byte swb) {
        this.swb = swb;
    }
}
