/*
 * Wraps one SignedJsonRequest that each constructor builds fully and that execute later sends. A
 * constructor stores the request, response class and Callback2, gets an HttpManager through the
 * application context, then builds headers, listeners and a single-attempt timeout policy. The
 * request's listeners forward to the abstract handleResponse and handleError, which subclasses
 * such as RequestHandler turn into Callback2 calls. execute queues the built request, unless the
 * request's bizType is in SdkConfig.excludedHosts; in that case it skips the network and feeds the
 * callback a mock response made by reflection.
 */
package com.dalvonor.smartpos.sdk.basic.a.http;

import android.content.Context;

import com.dalvonor.smartpos.sdk.basic.http.BLJsonHelper;
import com.dalvonor.smartpos.sdk.basic.http.HttpManager;
import com.dalvonor.smartpos.sdk.basic.http.SignedJsonRequest;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.LogTags;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.config.SdkConfig;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLNoData;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequestHeader;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponseCode;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * E is the model class the reply is parsed into as BLResponse<E>; in this class T appears only in
 * parseData's parameter.
 */
public abstract class BaseHttpRequest<T extends BaseModel2, E extends BaseModel2> {

    private SignedJsonRequest<?> httpRequest;
    private HttpManager requestManager;
    private Class<E> responseClass;
    /**
     * Package-private and raw, so RequestHandler in the same package calls it directly from its
     * handlers.
     */
    Callback2 callback;
    protected Context context;
    /**
     * Kept for execute, which reads bizType and data from it; when it is null, execute always
     * queues the real request.
     */
    private BLRequest request;

    /**
     * Contract shared by both paths: success gives onResponse, failure gives onError2 with the
     * code repeated beside the response so callers can branch without unpacking it.
     */
    public interface Callback2<E extends BaseModel2> {
        void onResponse(BLResponse<E> blResponse);
        void onError2(String code, BLResponse blResponse);
    }

    /**
     * Builds with needSign true through sendRequest; despite that method's name, nothing is sent
     * until execute.
     */
    public BaseHttpRequest(Context context, int method, BLRequest request, Class<E> responseClass, Callback2 callback) {
        this.context = context;
        this.callback = callback;
        this.responseClass = responseClass;
        this.request = request;
        if (requestManager == null) {
            //使用ApplicationContext防止内存泄露
            requestManager = HttpManager.getInstance(context.getApplicationContext());
        }

        sendRequest(context, method, request, responseClass);
    }

    /**
     * Same as the constructor above, except the caller chooses needSign instead of it being fixed
     * at true.
     */
    public BaseHttpRequest(Context context, int method, boolean needSign, BLRequest request, Class<E> responseClass, Callback2 callback){
        this.context = context;
        this.callback = callback;
        this.responseClass = responseClass;
        this.request = request;
        if (requestManager == null) {
            //使用ApplicationContext防止内存泄露
            requestManager = HttpManager.getInstance(context.getApplicationContext());
        }
        buildRequest(context, method, needSign, request, responseClass);
    }

    /**
     * Passes 1 as the method, then signs like the first constructor.
     */
    public BaseHttpRequest(Context context, BLRequest request, Class<E> responseClass, Callback2 callback) {
        this(context, 1, request, responseClass, callback);
    }

    public BaseHttpRequest(Context context, boolean needSign, BLRequest request, Class<E> responseClass, Callback2 callback){
        this(context, 1, needSign, request, responseClass, callback);
    }

    private void sendRequest(Context context, int method, BLRequest request, Class<E> responseClass) {
        buildRequest(context, method, true, request, responseClass);
    }

    /**
     * Header values are computed here, once, so a request executed later still carries the phone,
     * POS, location and version info from build time. setShouldCache must come after httpRequest
     * is assigned, because it dereferences that field.
     */
    private void buildRequest(Context context, int method, boolean needSign, BLRequest request, Class<E> responseClass){
        String url = SdkConfig.serviceUrl;
        HashMap headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "text/plain");
        headers.put("X-PHONE-INFO", BLRequestHeader.buildPhoneInfo(context));
        headers.put("X-POS-INFO", BLRequestHeader.buildPosInfo());
        headers.put("X-LOCATION-INFO", BLRequestHeader.buildLocationInfo());
        headers.put("X-VERSION", BLRequestHeader.buildVersionInfo());

        SdkLogger.getLogger(LogTags.httpRequestTag).info("Http request header: %s", headers.toString());
        AppLogger.getLogger(LogTags.httpRequestTag).info("Http request header: %s", headers.toString());

        // The listeners only call the abstract handlers when Volley delivers a result, so subclass
        // state is not touched during construction.
        httpRequest = new SignedJsonRequest<>(context, method, url, responseClass, headers, needSign, request,
                new Response.Listener<BLResponse<E>>() {
                    @Override
                    public void onResponse(BLResponse<E> response) {
                        handleResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }
        });

        // Zero retries with backoff 1.0 means one attempt that waits SdkConfig.timeoutMillis
        // before Volley reports a TimeoutError.
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(SdkConfig.timeoutMillis, 0, 1.0f));

        //设置不使用缓存
        setShouldCache(false);
    }

    protected E parseData(T req){
        return null;
    }

    public void execute() {

        // Mock path: the request is serialized and logged but never queued, so the server is not
        // contacted.
        if(request != null && SdkConfig.excludedHosts.contains(request.bizType)){
            // 构建虚拟请求消息
            Class requestDataClass = BLNoData.class;
            // Without data the request is serialized as BLNoData; otherwise the data's runtime
            // class is used.
            if(request.data != null){
                requestDataClass = request.data.getClass();
            }
            String requestData = BLJsonHelper.serializeRequest(request, requestDataClass);
            SdkLogger.getLogger(LogTags.httpRequestTag).logObject("Http request parameters");
            AppLogger.getLogger(LogTags.httpRequestTag).logObject("Http request parameters");

            SdkLogger.getLogger(LogTags.httpRequestTag).warn(requestData);
            AppLogger.getLogger(LogTags.httpRequestTag).warn(requestData);

            // 构建虚拟响应消息
            SdkLogger.getLogger(LogTags.httpResponseTag).logObject("Http response mock data");
            AppLogger.getLogger(LogTags.httpResponseTag).logObject("Http response mock data");
            try {
                // Needs a no-argument constructor on responseClass and a public no-argument
                // buildMockResponse; if either is missing, a catch below prints the trace.
                BaseModel2 responseObject = responseClass.newInstance();
                BLResponse response = (BLResponse)responseClass.getMethod("buildMockResponse").invoke(responseObject);
                SdkLogger.getLogger(LogTags.httpResponseTag).warn(BLJsonHelper.serializeResponse(response, responseClass));
                AppLogger.getLogger(LogTags.httpResponseTag).warn(BLJsonHelper.serializeResponse(response, responseClass));

                // The mock response is judged by isResponseSuccess rather than the "00" test in
                // RequestHandler, and it bypasses handleResponse, so no token reset runs; a
                // token-illegal mock code reaches no callback at all.
                if (response.isResponseSuccess()) {
                    callback.onResponse(response);
                } else {
                    if(!BLResponseCode.isTokenIllegal(response.responseCode)){
                        callback.onError2(response.responseCode, response);
                    }
                }
            } catch (NoSuchMethodException e) {
                // In all four reflection failures only a stack trace is printed and the callback
                // is never called.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

        }else{
            // Real path: Volley later delivers the outcome through the listeners set in
            // buildRequest.
            requestManager.addToQueue(httpRequest);
        }
    }

    /**
     * Replaces the policy from buildRequest with the same single-attempt shape; it does nothing if
     * no request was built.
     */
    public void setTimeout(int timeout){
        if(httpRequest != null){
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));
        }
    }

    // 每个具体的子类都必须实现这2个方法
    protected abstract void handleResponse(BLResponse<E> response);

    protected abstract void handleError(VolleyError error);

    /**
     * Only sets the tag on this request; it cancels nothing itself.
     */
    public void cancelByTag(String tag) {
        if (httpRequest != null) {
            httpRequest.setTag(tag);
        }
    }

    /**
     * Acts on the HttpManager, not on this request's own tag.
     */
    public void setRequestTag(String tag) {
        requestManager.setRequestTag(tag);
    }

    public void setShouldCache(boolean shouldCache) {
        httpRequest.setShouldCache(shouldCache);
    }

    /**
     * Delegates to the HttpManager; which requests it drops is decided there.
     */
    public void cancelAll() {
        requestManager.cancelAll();
    }
}
