package com.dralero.cpay.midsdk.dev.define.cardreader;

/**
 * Outcome of one card read, told once on the main thread.
 */
public interface CardReaderListener {

    void onSuccess(CardInfo cardInfo);

    void onTimeout();

    void onCanceled();

    /** A swipe could not be read; the card may be swiped again. */
    void onFailure();

    void onError(int errCode, String errInfo);
}
