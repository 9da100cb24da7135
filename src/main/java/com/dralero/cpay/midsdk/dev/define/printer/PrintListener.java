package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * Told once how a print job ended. Out of paper is error 513.
 */
public interface PrintListener {

    void onFinish();

    void onError(int errCode, String errInfo);
}
