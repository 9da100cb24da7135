package com.dorsaza.upos.sdk.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.dorsaza.upos.sdk.hermes.HermesPluginManager;
import com.dorsaza.upos.sdk.hermes.HermesToJs;
import com.dorsaza.upos.sdk.hermes.HermesToNative;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

/**
 * WebView that hosts the Hermes JS plugins: JavaScript calls HermesNative.exec(pluginId,
 * instanceId, action, args), which HermesPluginManager hands to the plugin; callbacks and device
 * events go back to the page through HermesToJs.
 */
public class UMSWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "HermesNative";

    private final Context mContext;
    private final HermesToJs mHermesToJs;
    private final HermesPluginManager mPluginManager;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public UMSWebView(Context context, CordovaInterface cordova) {
        super(context);
        mContext = context;
        getSettings().setJavaScriptEnabled(true);
        mHermesToJs = new HermesToJs(context, this);
        mPluginManager = new HermesPluginManager(this, cordova);
        mPluginManager.init();
        addJavascriptInterface(new HermesToNative(mPluginManager), JS_INTERFACE_NAME);
    }

    public HermesPluginManager getPluginManager() {
        return mPluginManager;
    }

    public void sendJsCallback(String callbackId, JSONArray params) {
        mHermesToJs.sendJsCallback(callbackId, params);
    }

    public void notifyEvent(int instanceId, String eventName, JSONArray params) {
        mHermesToJs.notifyEvent(instanceId, eventName, params);
    }

    public void notifyEvent(String pluginId, String eventName, JSONArray params) {
        mHermesToJs.notifyEvent(pluginId, eventName, params);
    }

    /**
     * Leaves the JS session: closes the hosting activity.
     */
    public void exit() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
