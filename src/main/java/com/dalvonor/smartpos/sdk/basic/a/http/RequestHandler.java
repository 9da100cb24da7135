/*
 * Turns a BaseHttpRequest's outcomes into Callback2 calls carrying SDK codes. Server replies go to
 * handleResponse, where code "00" is success and any other code becomes onError2; an illegal-token
 * code also clears stored payment and merchant state. Transport failures go to handleError, which
 * maps the Volley error type to an SDK_HTTP_E1000x code and its message and reports it through
 * onError2.
 */
package com.dalvonor.smartpos.sdk.basic.a.http;

import android.content.Context;

import com.dalvonor.smartpos.sdk.basic.a.error.HttpException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.LogTags;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.PrefsUtils;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class RequestHandler<T extends BaseModel2, E extends BaseModel2> extends BaseHttpRequest{

	/**
	 * Uses the base constructor that signs the request.
	 */
	public RequestHandler(Context context, BLRequest request, Class responseClass, Callback2 callback){
		super(context, request, responseClass, callback);
	}

	public RequestHandler(Context context, boolean needSign, BLRequest request, Class responseClass, Callback2 callback){
		super(context, needSign, request, responseClass, callback);
	}

	@Override
	protected void handleResponse(BLResponse response) {
		// A null reply produces no callback at all.
		if (response != null) {
			if ("00".equals(response.responseCode)) {
				callback.onResponse(response);
			} else {
				if(BLResponseCode.isTokenIllegal(response.responseCode)){
					// The server's own code is replaced, so callers see SDK_HTTP_E10007 instead;
					// the callback fires before PaymentConfig and the merchant and terminal prefs
					// are cleared.
					response.responseCode = "SDK_HTTP_E10007";
					response.responseMsg = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10007");
					callback.onError2(response.responseCode, response);
					
					PaymentConfig.resetDefaults();
					PrefsUtils.clearMerchantAndTerminal(context);
				}else{
					// Java string concatenation turns a null responseMsg into "SDK前置服务器--null".
					response.responseMsg = "SDK前置服务器--" + response.responseMsg;
					callback.onError2(response.responseCode, response);
				}
			}
		}
	}

	@Override
	protected void handleError(VolleyError error) {
		// Built fresh, so it carries only the mapped code and message.
		BLResponse response = new BLResponse();
		String errorMessage, errorCode;
		// Checks run in this order and the first match wins; NoConnectionError extends
		// NetworkError, so it maps to E10001. HttpException extends VolleyError directly, and any
		// type not listed falls to E10000.
		if (error instanceof NetworkError) {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10001");
			errorCode = "SDK_HTTP_E10001";
		} else if (error instanceof ParseError) {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10002");
			errorCode = "SDK_HTTP_E10002";
		} else if (error instanceof ServerError) {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10003");
			errorCode = "SDK_HTTP_E10003";
		} else if (error instanceof TimeoutError) {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10004");
			errorCode = "SDK_HTTP_E10004";
		} else if (error instanceof AuthFailureError) {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10005");
			errorCode = "SDK_HTTP_E10005";
		} else if (error instanceof HttpException) {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10006");
			errorCode = "SDK_HTTP_E10006";
		} else {
			errorMessage = BLResponseCode.mBizMsgMap.get("SDK_HTTP_E10000");
			errorCode = "SDK_HTTP_E10000";
		}

		SdkLogger.getLogger(LogTags.httpErrorTag).warn("Http error, Detail: %s", errorMessage);
		AppLogger.getLogger(LogTags.httpErrorTag).warn("Http error, Detail: %s", errorMessage);

		response.responseCode = errorCode;
		response.responseMsg = errorMessage;
		// Each call reports exactly one onError2.
		callback.onError2(errorCode, response);

	}
}
