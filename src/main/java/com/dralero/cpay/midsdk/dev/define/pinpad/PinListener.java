package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * PIN entry progress and outcome.
 */
public interface PinListener {

    /** Digits typed so far. */
    void onReadingPin(int length);

    void onConfirm(byte[] pinBlock);

    void onCanceled();

    void onTimeout();

    void onError(int errCode, String errInfo);
}
