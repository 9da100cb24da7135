/*
 * A Volley string request that sends caller-supplied headers and form parameters. It logs the
 * parameters and the raw response body to both the SDK logger and the app logger. When headers or
 * params are null, it falls back to StringRequest's defaults.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Description: 表单请求
 * 
 */
public class FormStringRequest extends StringRequest {

	private final Map<String, String> headers;

	private final Map<String, String> params;

	public FormStringRequest(int method, String url, Map<String, String> headers, Map<String, String> params, Response.Listener<String> responseListener,
			Response.ErrorListener errorListener) {
		super(method, url, responseListener, errorListener);
		this.headers = headers;
		this.params = params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// The body is logged before parsing, using a String built with the platform charset.
		// super.parseNetworkResponse then decodes the body separately, using the charset from the
		// response headers.
		SdkLogger.getLogger("HTTP_RESPONSE").logObject("response " + new String(response.data));
		AppLogger.getLogger("HTTP_RESPONSE").logObject("response " + new String(response.data));
		return super.parseNetworkResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		SdkLogger.getLogger("HTTP_REQUEST").info("params:%s", String.valueOf(params));
		AppLogger.getLogger("HTTP_REQUEST").info("params:%s", String.valueOf(params));
		return params != null ? params : super.getParams();
	}
}
