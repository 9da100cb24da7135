/*
 * Lists the states a network link can be in, each with a fixed code from 0 to 5 that toInt
 * returns.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * State of a network link.
 */
public enum StateEnum implements SDKInterface {
    UNKNOWN(0),
    CONNECTING(1),
    CONNECTED(2),
    SUSPENDED(3),
    DISCONNECTING(4),
    DISCONNECTED(5);

    private int mCode;

    StateEnum(int code) {
        mCode = code;
    }

    public int toInt() {
        return mCode;
    }
}
