/*
 * Volley error type that ConnectionException extends; it adds only constructors taking nothing, a
 * network response, or a cause.
 */
package com.dalvonor.smartpos.sdk.library.network;

@SuppressWarnings("serial")
public class RequestException2 extends com.android.volley.VolleyError {
    public RequestException2() {

    }

    public RequestException2(com.android.volley.NetworkResponse response) {
        super(response);
    }

    public RequestException2(Throwable cause) {
        super(cause);
    }
}
