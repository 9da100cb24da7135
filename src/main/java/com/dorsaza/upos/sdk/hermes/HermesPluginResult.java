package com.dorsaza.upos.sdk.hermes;

/**
 * Synchronous answer of a plugin call: HermesToNative sends code as "innerCode", data and
 * message back to JavaScript.
 */
public class HermesPluginResult {

    private int mCode;
    private Object mData;
    private String mMessage;

    public HermesPluginResult() {
    }

    public HermesPluginResult(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
