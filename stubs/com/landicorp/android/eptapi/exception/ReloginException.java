/*
 * Stand-in for the Landi EPT terminal API (com.landicorp.android.eptapi, vendor SDK, not on Maven
 * Central): called members only.
 */
package com.landicorp.android.eptapi.exception;

public class ReloginException extends RequestException {
    public ReloginException(String msg) {
        super(msg);
    }
}
