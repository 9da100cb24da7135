/*
 * A Volley request that sends a BLRequest as gzip-compressed JSON and turns the reply into a
 * BLResponse whose data part has the given class. On send, getBody stamps the channel type from
 * Credentials, signs the request when signing is on, then serializes and compresses it. On
 * receive, parseNetworkResponse decompresses when the headers say gzip, checks the signature with
 * RsaCipher, and only then parses the reply. Any failure becomes a Volley error rather than a
 * listener callback.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvonor.smartpos.sdk.basic.a.error.HttpException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.basic.util.RsaUtils;
import com.dalvonor.smartpos.sdk.basic.util.SignUtils;
import com.dalvonor.smartpos.sdk.basic.util.RsaCipher;
import com.dalvonor.smartpos.sdk.config.Credentials;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLNoData;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Request with sign.
 */
public class SignedJsonRequest<T extends BaseModel> extends Request<BLResponse<T>> {

	private static final String UTF8_CHARSET = "UTF-8";

	private static final String LATIN1_CHARSET = "ISO-8859-1";

	private static final String GZIP_ENCODING = "gzip";

	private final Response.Listener<BLResponse<T>> listener;

	private final Map<String, String> headers;

	private final BLRequest request;

	private final Class<T> responseClass;

	/**
	 * Defaults to true, and the shorter constructor always keeps it on. It controls both signing
	 * the outgoing request and verifying the reply.
	 */
	private boolean signEnabled = true;

	/**
	 * Copied from the caller's headers in getHeaders; until getHeaders has run, getBodyContentType
	 * returns the default.
	 */
	private String contentType;

	private Context context;

	public SignedJsonRequest(Context context, int method, String url, Class<T> responseClass, Map<String, String> headers, BLRequest request, Response.Listener<BLResponse<T>> listener, Response.ErrorListener errorListener) {
		this(context, method, url, responseClass, headers, true, request, listener, errorListener);
	}

	public SignedJsonRequest(Context context, int method, String url, Class<T> responseClass, Map<String, String> headers, boolean signEnabled, BLRequest request, Response.Listener<BLResponse<T>> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		SdkLogger.getLogger("HTTP_REQUEST").info("Http request url:%s", url);
		AppLogger.getLogger("HTTP_REQUEST").info("Http request url:%s", url);
		this.context = context;
		this.responseClass = responseClass;
		this.headers = headers;
		this.signEnabled = signEnabled;
		this.request = request;
		this.listener = listener;
	}

    private String computeSign(BLRequest request){
        // Signing takes two steps: SignUtils.sign reduces the request to a single value, and
        // RsaUtils.sign then signs that value.
        return RsaUtils.sign(SignUtils.sign(request));
    }

	private boolean verifySign(Context context, String data) {
		boolean result = false;
		try {
			JSONObject obj = new JSONObject(data);
			// A reply without a sign field is checked against an empty string rather than failing
			// at this point. Malformed JSON is caught below and leaves result false, which
			// parseNetworkResponse treats as a failed check.
			String sign = obj.has("sign") ? obj.getString("sign") : "";
			String source = SignUtils.sign(obj);
			SdkLogger.getLogger("HTTP_RESPONSE").info("Http response data verify sign, data: %s", source);
			AppLogger.getLogger("HTTP_RESPONSE").info("Http response data verify sign, data: %s", source);
			SdkLogger.getLogger("HTTP_RESPONSE").info("Http response data verify sign, sign: %s", sign);
			AppLogger.getLogger("HTTP_RESPONSE").info("Http response data verify sign, sign: %s", sign);
			result = RsaCipher.verify(context, source, sign);
			SdkLogger.getLogger("HTTP_RESPONSE").info("Http response data verify sign, result: %b", result);
			AppLogger.getLogger("HTTP_RESPONSE").info("Http response data verify sign, result: %b", result);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

    private byte[] encodeBody(BLRequest request, String paramsEncoding){
        try {
            // A null payload is typed as BLNoData, so Gson still receives a concrete BLRequest
            // type.
            String body = BLJsonHelper.serializeRequest(request,
                    request.data != null ? request.data.getClass() : BLNoData.class);
			SdkLogger.getLogger("HTTP_REQUEST").logObject("Http request parameters");
			AppLogger.getLogger("HTTP_REQUEST").logObject("Http request parameters");
			SdkLogger.getLogger("HTTP_REQUEST").warn(body);
			AppLogger.getLogger("HTTP_REQUEST").warn(body);
            return gzipCompress(body);
        } catch (UnsupportedEncodingException uee) {
			SdkLogger.getLogger("HTTP_REQUEST").logWithFormat("Http request parameters error, Detail: %s", uee.getMessage());
			AppLogger.getLogger("HTTP_REQUEST").logWithFormat("Http request parameters error, Detail: %s", uee.getMessage());
            // paramsEncoding appears only in this message; gzipCompress always encodes the body
            // itself as UTF-8.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        } catch (Exception e) {
			SdkLogger.getLogger("HTTP_REQUEST").logWithFormat("Http request parameters error, Detail: %s", e.getMessage());
			AppLogger.getLogger("HTTP_REQUEST").logWithFormat("Http request parameters error, Detail: %s", e.getMessage());
			e.printStackTrace();
            // Any other failure, including a compression error, yields a null body.
            return null;
        }
    }

    private static byte[] gzipCompress(String body) throws Exception {

        //判断字符是否为空
        byte[] buf = "".getBytes();
        if(body != null && body.length() != 0){

            //定义输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //定义GZIP压缩流
            GZIPOutputStream gout = new GZIPOutputStream(baos);
            //压缩
            gout.write(body.getBytes(UTF8_CHARSET));
            //压缩结束
            gout.close();

			// ISO-8859-1 maps every byte value to exactly one character and back, so this round
			// trip returns the same bytes as baos.toByteArray().
			buf = baos.toString(LATIN1_CHARSET).getBytes(LATIN1_CHARSET);
        }

        return buf;
    }

    private static byte[] gzipDecompress(byte[] compressed) throws Exception {

        GZIPInputStream gin = new GZIPInputStream(new ByteArrayInputStream(compressed));
        BufferedReader br = new BufferedReader(new InputStreamReader(gin, UTF8_CHARSET));
        String line;
        String result = "";

        // readLine strips line terminators, so a multi-line body comes back as one joined line.
        while ((line = br.readLine()) != null) {
            result += line;
        }

        return result.getBytes();
    }

	private boolean isGzipResponse(NetworkResponse response) {
		String contentType = response.headers.get("Content-Type");
		String contentEncoding = response.headers.get("Content-Encoding");
		boolean isGzipType = false;
		boolean isGzipEncoding = false;
		// Only the all-lowercase and all-uppercase spellings match, so a header such as "Gzip" is
		// treated as uncompressed. Either header alone is enough to mark the response as gzip.
		if (contentType != null && (contentType.contains(GZIP_ENCODING) || contentType.contains(GZIP_ENCODING.toUpperCase()))) {
			isGzipType = true;
		}
		if (contentEncoding != null && (contentEncoding.contains(GZIP_ENCODING) || contentEncoding.contains(GZIP_ENCODING.toUpperCase()))) {
			isGzipEncoding = true;
		}
		return isGzipType || isGzipEncoding;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
        try {
			String data;

			if (isGzipResponse(response)) {
				data = new String(gzipDecompress(response.data));
			} else {
				// Volley's HttpHeaderParser falls back to ISO-8859-1 when the Content-Type header
				// names no charset.
				data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			}

			SdkLogger.getLogger("HTTP_RESPONSE").logObject("Http response data");
			AppLogger.getLogger("HTTP_RESPONSE").logObject("Http response data");
			SdkLogger.getLogger("HTTP_RESPONSE").warn(data);
			AppLogger.getLogger("HTTP_RESPONSE").warn(data);

			/** 验签 */
			if(signEnabled && !verifySign(context, data)){
                return Response.error(new HttpException());
            }

			BLResponse<T> response2 = BLJsonHelper.parseResponse(data,responseClass);
            return Response.success(response2, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
			SdkLogger.getLogger("HTTP_RESPONSE").logWithFormat("Http response error, Detail: %s", e.getMessage());
			AppLogger.getLogger("HTTP_RESPONSE").logWithFormat("Http response error, Detail: %s", e.getMessage());
			e.printStackTrace();
			// Gzip, charset and Gson failures all end up here as a ParseError.
			return Response.error(new ParseError(e));
        }
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (headers != null) {

            // Saved here so that getBodyContentType can report the caller's Content-Type.
            contentType = headers.get("Content-Type");

			return headers;
		} else {
			return super.getHeaders();
		}
	}

	@Override
	public String getCacheKey() {
		return super.getCacheKey();
	}

	@Override
	protected void deliverResponse(BLResponse<T> response) {

		// Volley calls this only for successful responses, on its delivery thread.
		listener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		// A blank Content-Type from the headers is ignored in favour of Request's default.
		if (contentType != null && !"".equals(contentType.trim())) {
			return contentType;
		}
		return super.getBodyContentType();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return super.getParams();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {

		// A channel type is required; an empty Credentials.appId stops the request with a
		// RuntimeException thrown from getBody.
		if(TextUtils.isEmpty(Credentials.appId)){
			throw new RuntimeException("No Channel Type");
		}
        // Both this field and the sign below are set on the caller's BLRequest before
        // serialization, so channelType is already in place when the sign is computed.
        request.channelType = Credentials.appId;


        if(signEnabled) {
            request.sign = computeSign(request);
        }
		// Returns the gzip bytes, or null if serialization or compression failed inside
		// encodeBody.
		byte[] output = encodeBody(request, getParamsEncoding());

		return output;
	}
}
