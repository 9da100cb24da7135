package com.dorsaza.upos.sdk.exception;

/**
 * Thrown by an action when the call into the device service fails (RemoteException).
 */
public class CallServiceException extends Exception {

    public CallServiceException() {
        super();
    }

    public CallServiceException(String message) {
        super(message);
    }
}
