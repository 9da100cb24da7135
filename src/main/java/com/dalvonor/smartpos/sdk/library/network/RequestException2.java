package com.dalvonor.smartpos.sdk.library.network;

/**
 * A RequestError built from either a raw response or an underlying cause.
 */
@SuppressWarnings("serial")
public class RequestException2 extends RequestError {
    public RequestException2() {

    }

    public RequestException2(RawResponse response) {
        super(response);
    }

    public RequestException2(Throwable cause) {
        super(cause);
    }
}
