/*
 * Stand-in for the Landi EPT terminal API (com.landicorp.android.eptapi, vendor SDK, not on Maven
 * Central): called members only.
 */
package com.landicorp.android.eptapi.utils;

/** QR code content with its error-correction level. */
public class QrCode {
    private final String data;
    private final int ecLevel;

    public QrCode(String data, int ecLevel) {
        this.data = data;
        this.ecLevel = ecLevel;
    }

    public String getData() {
        return data;
    }

    public int getEcLevel() {
        return ecLevel;
    }
}
