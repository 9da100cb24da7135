/*
 * Stand-in for the Landi EPT terminal API (com.landicorp.android.eptapi, vendor SDK, not on Maven
 * Central): called members only.
 */
package com.landicorp.android.eptapi.exception;

/** A request the device service refused. */
public class RequestException extends Exception {
    public RequestException(String msg) {
        super(msg);
    }
}
