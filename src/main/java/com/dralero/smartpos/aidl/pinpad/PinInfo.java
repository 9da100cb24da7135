/*
 * Parameters of one PIN entry: key slot, input and encryption modes, card number, amount, length
 * bounds, random data and an input count. All are final except the cancel flag, which starts false
 * and changes only through setCanclable.
 */
package com.dralero.smartpos.aidl.pinpad;

/**
 * One PIN entry on the PIN pad.
 */
public class PinInfo {

    public final byte keyIndex;
    public final byte inputMode;
    public final String pan;
    public final String amount;
    public final int minLen;
    public final int maxLen;
    public final String random;
    public final byte encryMode;
    public final byte needCard;
    public final byte inputTimes;
    public boolean canclable;

    /**
     * Takes minLen and maxLen as given; nothing here checks that minLen <= maxLen or that either
     * is positive.
     */
    public PinInfo(byte keyIndex, byte inputMode, String pan, String amount, int minLen, int maxLen, String random,
                   byte encryMode, byte needCard, byte inputTimes) {
        this.keyIndex = keyIndex;
        this.inputMode = inputMode;
        this.pan = pan;
        this.amount = amount;
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.random = random;
        this.encryMode = encryMode;
        this.needCard = needCard;
        this.inputTimes = inputTimes;
    }

    public void setCanclable(boolean canclable) {
        this.canclable = canclable;
    }
}
