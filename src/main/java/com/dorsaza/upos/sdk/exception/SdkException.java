package com.dorsaza.upos.sdk.exception;

/**
 * Thrown by the SDK managers when a call is refused before it reaches the device service: not
 * logged in, not initialised, or a bad argument.
 */
public class SdkException extends Exception {

    public SdkException() {
        super();
    }

    public SdkException(String message) {
        super(message);
    }
}
