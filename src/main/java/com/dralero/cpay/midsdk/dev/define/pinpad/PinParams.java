/*
 * Carries the inputs of one PIN entry as fields with setters. A new object has no card number,
 * amount or random value, uses ECB mode, allows one input and lets a key press cancel.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * One PIN entry: card number and amount shown, random for the block, mode and tries.
 */
public class PinParams {

    private String pan;
    private String amount;
    /**
     * Stays null until setRandom is called.
     */
    private byte[] random;
    /**
     * ECB is the default mode; CBC is chosen through setMode.
     */
    private EnumDataEncryMode mode = EnumDataEncryMode.ECB;
    private int inputTimes = 1;
    private boolean cancelByPressKey = true;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        // Stored without a copy, so the caller's later changes to the array show up here.
        this.random = random;
    }

    public EnumDataEncryMode getMode() {
        return mode;
    }

    public void setMode(EnumDataEncryMode mode) {
        this.mode = mode;
    }

    public int getInputTimes() {
        return inputTimes;
    }

    public void setInputTimes(int inputTimes) {
        this.inputTimes = inputTimes;
    }

    public boolean isCancelByPressKey() {
        return cancelByPressKey;
    }

    public void setCancelByPressKey(boolean cancelByPressKey) {
        this.cancelByPressKey = cancelByPressKey;
    }
}
