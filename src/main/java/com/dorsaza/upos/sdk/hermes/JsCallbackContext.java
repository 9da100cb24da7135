/*
 * Carries a callback id and a web view for one JavaScript call, and forwards callbacks, events and
 * exit to UMSWebView.
 */
package com.dorsaza.upos.sdk.hermes;

import android.app.Activity;

import com.dorsaza.upos.sdk.webview.UMSWebView;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

/**
 * 回调封装类
 */
public class JsCallbackContext {
    private static final String TAG = "JsCallbackContext";

    private UMSWebView mWebView;
    private CordovaInterface mCordova;
    private String mCallbackId;

    /**
     * Leaves the callback id null until setCallbackId runs; this is the constructor
     * HermesPluginManager uses.
     */
    public JsCallbackContext(UMSWebView webview, CordovaInterface cordova) {
        mWebView = webview;
        mCordova = cordova;
    }

    /**
     * Leaves the Cordova interface null, so getActivity works only on contexts built with the
     * other constructor.
     */
    public JsCallbackContext(String callbackId, UMSWebView webview) {
        this.mCallbackId = callbackId;
        this.mWebView = webview;
    }

    /**
     * Sends under whatever id is set at call time, so set it first when reusing the context.
     */
    public void sendJsCallback(JSONArray params) {
        mWebView.sendJsCallback(this.mCallbackId, params);
    }

    public void setCallbackId(String callbackId) {
        this.mCallbackId = callbackId;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public void notifyEvent(int instanceId, String eventName, JSONArray params) {
        this.mWebView.notifyEvent(instanceId, eventName, params);
    }

    public void notifyEvent(String pluginId, String eventName, JSONArray params) {
        this.mWebView.notifyEvent(pluginId, eventName, params);
    }

    public Activity getActivity() {
        return this.mCordova.getActivity();
    }

    /* 终端退出JS本地对话 */
    public void exit() {
        this.mWebView.exit();
    }
}
