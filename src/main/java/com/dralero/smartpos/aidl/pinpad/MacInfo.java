package com.dralero.smartpos.aidl.pinpad;

/**
 * One MAC computation: key slot, algorithm, vector kind, data block and vector (hex).
 */
public class MacInfo {

    public final byte keyIndex;
    public final byte macWay;
    public final byte vectorType;
    public final String macBlock;
    public final String vector;

    public MacInfo(byte keyIndex, byte macWay, byte vectorType, String macBlock, String vector) {
        this.keyIndex = keyIndex;
        this.macWay = macWay;
        this.vectorType = vectorType;
        this.macBlock = macBlock;
        this.vector = vector;
    }
}
