package com.calrovel.ble;

/**
 * Common error listener.
 */
interface IErrorListener {
    // when an error occur, call this method.
    void onError(Exception e);
}
