/*
 * handleException checks the throwable's type from top to bottom and takes the first match,
 * falling back to UNKNOWN. Every call logs the failure and shows the message as a toast, then
 * returns a ResponseThrowable carrying the code and the text.
 */
package com.calrovel.net;

import com.calrovel.util.L;
import com.calrovel.util.ToastSimple;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Turns a transport or parsing failure into a message for the user and shows it.
 */
public class ExceptionHandle {

    /**
     * These codes belong to this class and are not HTTP statuses; the HTTP status only appears
     * inside the message text.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1004;

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            ex = new ResponseThrowable(e, HTTP_ERROR);
            // The status of the HTTP answer is put in parentheses after the message, for example
            // (404).
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonProcessingException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "网络连接失败,请检查网络";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        L.e("request failed: " + e);
        ToastSimple.show(ex.message, 2.0);
        return ex;
    }

    public static class ResponseThrowable extends Exception {
        public int code;
        /**
         * Separate from getMessage(), which still returns the text that the cause gave to
         * super(throwable), not this field.
         */
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
