package com.dalvonor.smartpos.sdk.basic.a.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Matched in RequestHandler.handleError only after NetworkError, ParseError, ServerError,
 * TimeoutError and AuthFailureError, and reported there as SDK_HTTP_E10006.
 */
public class HttpException extends VolleyError {
	public HttpException() {
		super();
	}
	public HttpException(NetworkResponse networkResponse) {
		super(networkResponse);
	}
	public HttpException(Throwable cause) {
		super(cause);
	}
}
