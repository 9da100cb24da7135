/*
 * Subtype of RequestException2, built empty or around a causing throwable, so callers can catch it
 * separately.
 */
package com.dalvonor.smartpos.sdk.library.network;

@SuppressWarnings("serial")
public class ConnectionException extends RequestException2 {
    public ConnectionException() {

    }

    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
