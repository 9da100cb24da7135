/*
 * Lists the Wi-Fi security types, each with a fixed code from 0 to 3 that toInt returns.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Wi-Fi security.
 */
public enum WifiAuthTypeEnum implements SDKInterface {
    OPEN(0),
    WEP(1),
    WPA2(2),
    WPA2_PSK(3);

    private int mCode;

    WifiAuthTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
