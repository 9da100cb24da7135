/*
 * Receives calls from page JavaScript through the @JavascriptInterface method exec, parses the
 * argument string, delegates to HermesPluginManager, and returns the result as a JSON string with
 * innerCode, data and message.
 */
package com.dorsaza.upos.sdk.hermes;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Js to native bridge
 */
public class HermesToNative {
    private static final String TAG = "HermesNative";

    private HermesPluginManager mPluginManager;

    // Constructor
    public HermesToNative(HermesPluginManager pluginManager) {
        this.mPluginManager = pluginManager;
    }

    @JavascriptInterface
    public String exec(String pluginId, String instanceId, String action, String rawArgs) {
        JSONArray args = null;
        JSONObject result = new JSONObject();
        Log.d(TAG, "Js -> Native [action: "+action+", args:"+rawArgs+"]");

        // Any exception, such as malformed rawArgs or a null plugin result, is only printed;
        // fields not yet put stay absent, so the page can receive {}. A null rawArgs is passed on
        // as null args.
        try {
            if (rawArgs != null) {
                args = new JSONArray(rawArgs);
            }

            HermesPluginResult pluginResult = this.mPluginManager.exec(pluginId, instanceId, action, args);
            result.put("innerCode", pluginResult.getCode());
            result.put("data", pluginResult.getData());
            result.put("message", pluginResult.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }
}
