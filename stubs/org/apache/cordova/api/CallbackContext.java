package org.apache.cordova.api;

/**
 * Stand-in for Apache Cordova 2.x's CallbackContext: the answer to one JavaScript call. It keeps
 * what the plugin answered (success or error and the message) for the host to hand to JavaScript.
 */
public class CallbackContext {

    private final String mCallbackId;
    private Boolean mSuccess;
    private String mMessage;

    public CallbackContext(String callbackId) {
        mCallbackId = callbackId;
    }

    public void success(String message) {
        mSuccess = Boolean.TRUE;
        mMessage = message;
    }

    public void error(String message) {
        mSuccess = Boolean.FALSE;
        mMessage = message;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    /**
     * null until the plugin answered.
     */
    public Boolean isSuccess() {
        return mSuccess;
    }

    public String getMessage() {
        return mMessage;
    }
}
