/*
 * Lists the network link kinds, LAN, Wi-Fi and GPRS, each with a fixed code that toInt returns.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Network link kind.
 */
public enum NetworkTypeEnum implements SDKInterface {
    LAN(0),
    WIFI(1),
    GPRS(2);

    private int mCode;

    NetworkTypeEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
