package com.dralero.cpay.midsdk.dev.define.serialport;

/**
 * Data read from the serial port, or why a read ended without data.
 */
public interface DataReceiver {

    void onReceived(byte[] data);

    void onTimeout();

    void onError(int errCode, String errInfo);
}
