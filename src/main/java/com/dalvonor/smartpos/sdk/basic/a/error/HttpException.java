package com.dalvonor.smartpos.sdk.basic.a.error;

import com.dalvonor.smartpos.sdk.library.network.i;
import com.dalvonor.smartpos.sdk.library.network.t;

/**
 * Matched in RequestHandler.handleError only after j, k, q, s and r, and reported there as
 * SDK_HTTP_E10006.
 */
public class HttpException extends t {
	public HttpException() {
		super();
	}
	public HttpException(i networkResponse) {
		super(networkResponse);
	}
	public HttpException(Throwable cause) {
		super(cause);
	}
}
