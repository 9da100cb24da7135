/*
 * Turns native results and events into JavaScript statements and runs them in the web view. Each
 * public method builds a call to a function on the page's hermesNative object, quoting string
 * arguments with jsString and inlining the JSONArray as a literal. It then hands the text to
 * LoadUrlBridge, which loads it as a javascript: URL on the Activity's UI thread.
 */
package com.dorsaza.upos.sdk.hermes;

import android.app.Activity;
import android.content.Context;

import com.dorsaza.upos.sdk.webview.UMSWebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class HermesToJs {
    private static String TAG = "HermsToJs";
    private UMSWebView mWebView;
    private Context mContext;

    private LoadUrlBridge mLoadUrlBridge;                  // 通过loadUrl js进行回调

    public HermesToJs(Context context, UMSWebView webview) {
        this.mContext = context;
        this.mWebView = webview;

        mLoadUrlBridge = new LoadUrlBridge();
    }

    public void sendJsCallback(String callbackId, JSONArray params) {
        StringBuilder sb = new StringBuilder();
        sb.append("hermesNative.callbackFromNative(")
                .append(jsString(callbackId))
                .append(",")
                .append(params.toString())
                .append(");");
        mLoadUrlBridge.send(sb.toString());
    }

    /*
     * For event which notify by device
     */
    public void notifyEvent(int instanceId, String eventName, JSONArray params) {
        StringBuilder sb = new StringBuilder();
        // The instance id is wrapped in single quotes so the page receives it as a string, the
        // same type the plugin-id overload passes; for example, 7 becomes '7'.
        sb.append("hermesNative.eventFromNative('")
                .append(instanceId)
                .append("', ")
                .append(jsString(eventName))
                .append(",")
                .append(params.toString())
                .append(");");
        mLoadUrlBridge.send(sb.toString());
    }

    /*
     * For event which notify by plugin, instanceId is plugin.
     */
    public void notifyEvent(String pluginId, String eventName, JSONArray params) {
        StringBuilder sb = new StringBuilder();
        sb.append("hermesNative.eventFromNative(")
                .append(jsString(pluginId))
                .append(", ")
                .append(jsString(eventName))
                .append(",")
                .append(params.toString())
                .append(");");
        mLoadUrlBridge.send(sb.toString());
    }

    /**
     * JSONObject.quote yields a double-quoted, escaped literal, and a null value becomes the
     * quoted text null. Percent signs are escaped because a javascript: URL is percent-decoded
     * before it runs. U+2028 and U+2029 are escaped because they end a line in JavaScript source,
     * though JSON allows them raw.
     */
    private static String jsString(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private class LoadUrlBridge {

        public void send(final String message) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:"+message);
                    }
                }
            };

            if ((Activity) mContext != null && !((Activity)mContext).isFinishing())
                ((Activity)mContext).runOnUiThread(runnable);
        }
    }

}
