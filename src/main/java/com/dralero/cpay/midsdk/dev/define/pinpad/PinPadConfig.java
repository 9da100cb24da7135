/*
 * Holds the PIN pad settings as plain fields with defaults: the internal pad, and key indexes 1, 2
 * and 3 for the PIN, MAC and data keys. The other two key indexes default to 0, and accepted PIN
 * lengths run from 4 to 12.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * Which PIN pad to use, the key slots it uses and the accepted PIN lengths.
 */
public class PinPadConfig {

    private EnumPinPadType type = EnumPinPadType.PIN_PAD_TYPE_INTERNEL;
    /**
     * tekIndex and tmkIndex default to 0 because they have no initialiser.
     */
    private int tekIndex;
    private int tmkIndex;
    private int pikIndex = 1;
    private int makIndex = 2;
    private int tdkIndex = 3;
    /**
     * Lengths count PIN digits, so a new config accepts PINs of 4 to 12 digits.
     */
    private int minLen = 4;
    private int maxLen = 12;

    public EnumPinPadType getType() {
        return type;
    }

    public void setType(EnumPinPadType type) {
        this.type = type;
    }

    public int getTekIndex() {
        return tekIndex;
    }

    public void setTekIndex(int tekIndex) {
        this.tekIndex = tekIndex;
    }

    public int getTmkIndex() {
        return tmkIndex;
    }

    public void setTmkIndex(int tmkIndex) {
        this.tmkIndex = tmkIndex;
    }

    public int getPikIndex() {
        return pikIndex;
    }

    public void setPikIndex(int pikIndex) {
        this.pikIndex = pikIndex;
    }

    public int getMakIndex() {
        return makIndex;
    }

    public void setMakIndex(int makIndex) {
        this.makIndex = makIndex;
    }

    public int getTdkIndex() {
        return tdkIndex;
    }

    public void setTdkIndex(int tdkIndex) {
        this.tdkIndex = tdkIndex;
    }

    public int getMinLen() {
        return minLen;
    }

    public void setMinLen(int minLen) {
        // Stored as given; this setter does not compare the value with maxLen.
        this.minLen = minLen;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }
}
