/*
 * Stand-in for the Landi EPT terminal API (com.landicorp.android.eptapi, vendor SDK, not on Maven
 * Central): called members only.
 */
package com.landicorp.android.eptapi.exception;

public class UnsupportMultiProcess extends RequestException {
    public UnsupportMultiProcess(String msg) {
        super(msg);
    }
}
