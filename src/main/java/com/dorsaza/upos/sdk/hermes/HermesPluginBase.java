/*
 * Provides the shared plumbing for plugins: a map from arbitrary caller-chosen keys to
 * JsCallbackContext objects, a default exec that returns null for subclasses to override, and
 * helpers that build error payloads of the form {innerCode, message}. The error senders wrap that
 * object in a one-element JSONArray and push it through the context to JavaScript, while the
 * genJsErrorResult variants only build the object and return it.
 */
package com.dorsaza.upos.sdk.hermes;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HermesPluginBase {

    /**
     * Keyed by object equality, so a later addCallback with an equal key replaces the earlier
     * context.
     */
    private HashMap<Object, JsCallbackContext> mCallbackMap;

    public HermesPluginBase() {
        mCallbackMap = new HashMap<Object, JsCallbackContext>();
    }

    protected void addCallback(Object callback, JsCallbackContext callbackContext) {
        mCallbackMap.put(callback, callbackContext);
    }

    protected void removeCallback(Object callback) {
        if (mCallbackMap.containsKey(callback)) {
            mCallbackMap.remove(callback);
        }
    }

    protected JsCallbackContext getCallbackContext(Object callback) {
        return mCallbackMap.get(callback);
    }

    protected HermesPluginResult exec(String instanceId, String action, JSONArray args, JsCallbackContext callbackContext) {
        return null;
    }

    /**
     * Overwrites the context's callback id with callbackId before sending, so the same context can
     * be reused for another JavaScript callback; the other overload sends with whatever id the
     * context already holds.
     */
    protected void sendErrorCallback(JsCallbackContext callbackContext, String callbackId, int errCode, String errMessage) {
        JSONArray params = new JSONArray();
        JSONObject err = new JSONObject();

        try {
            err.put("innerCode", errCode);
            err.put("message", errMessage);
            params.put(err);
            callbackContext.setCallbackId(callbackId);
            callbackContext.sendJsCallback(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void sendErrorCallback(JsCallbackContext callbackContext, int errCode, String errMessage) {
        JSONArray params = new JSONArray();
        JSONObject err = new JSONObject();

        try {
            err.put("innerCode", errCode);
            err.put("message", errMessage);
            params.put(err);
            callbackContext.sendJsCallback(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected JSONObject genJsErrorResult(int errorCdoe) {
        JSONObject err = new JSONObject();
        try {
            err.put("innerCode", errorCdoe);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return err;
    }

    protected JSONObject genJsErrorResult(int errorCdoe, String errorMessage) {
        JSONObject err = new JSONObject();
        try {
            err.put("innerCode", errorCdoe);
            err.put("message", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return err;
    }
}
