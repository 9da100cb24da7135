/*
 * Volley error type with no behaviour of its own, built empty, from a network response, or around
 * a causing throwable.
 */
package com.dalvonor.smartpos.sdk.library.network;

@SuppressWarnings("serial")
public class ParseException2 extends com.android.volley.VolleyError {
    public ParseException2() {

    }

    public ParseException2(com.android.volley.NetworkResponse response) {
        super(response);
    }

    public ParseException2(Throwable cause) {
        super(cause);
    }
}
