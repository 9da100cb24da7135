package com.dorsaza.upos.sdk.serialport;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Serial port number; toInt gives the port number 1 to 4.
 */
public enum SerialPortEnum implements SDKInterface {
    COM1(1),
    COM2(2),
    COM3(3),
    COM4(4);

    private int mCode;

    SerialPortEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
