/*
 * Routes calls from JavaScript to plugins by id. init reads id-to-class pairs from PluginConfig,
 * instantiates each class reflectively and keeps the object in mPluginMap. exec then looks the id
 * up, gives the plugin a fresh JsCallbackContext bound to the web view and Cordova interface, and
 * returns whatever the plugin's exec returns. init must run before exec, since the map starts
 * empty and unknown ids get an error result.
 */
package com.dorsaza.upos.sdk.hermes;

import android.util.Log;

import com.dorsaza.upos.sdk.plugin.PluginConfig;
import com.dorsaza.upos.sdk.webview.UMSWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

/*
 * 管理插件Id与插件对象的Map
 */
public class HermesPluginManager {
    private static String TAG = "HermesPluginManager";

    private UMSWebView mWebView;
    private CordovaInterface mCordova;
    private HashMap<String, String> mPluginClassMap;
    private HashMap<String, HermesPluginBase> mPluginMap;

    public HermesPluginManager(UMSWebView webview, CordovaInterface cordova) {
        mWebView = webview;
        mCordova = cordova;
        mPluginMap = new HashMap<String, HermesPluginBase>();
    }

    public void init() {

        // 获取映射Id及其类文件名称的Map
        PluginConfig config = new PluginConfig();
        HashMap<String, String> pluginMap = config.getPlugins();

        Set<Map.Entry<String, String>> sets = pluginMap.entrySet();

        for (Map.Entry<String, String> map: sets) {
            String id = map.getKey();
            String cls = map.getValue();

            // A class that fails to load or instantiate is skipped after its stack trace is
            // printed, so its id later falls into the not-found branch of exec.
            try {
                Class c = getClassByName(cls);
                HermesPluginBase plugin = (HermesPluginBase) c.newInstance();
                mPluginMap.put(id, plugin);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private Class getClassByName(String clazz) throws ClassNotFoundException {
        Class c = null;
        if (clazz != null) {
            c = Class.forName(clazz);
        }
        return c;
    }

    /**
     * Returns the live map, not a copy, so changes by the caller affect routing in exec.
     */
    public HashMap<String, HermesPluginBase> getPlugins() {
        return mPluginMap;
    }

    public HermesPluginResult exec(String pluginId, String instanceId, String action, JSONArray args) {
        HermesPluginBase plugin = null;
        JsCallbackContext callbackContext;
        HermesPluginResult result = null;

        plugin = mPluginMap.get(pluginId);

        // Created for each call, so a callback id set on one call's context never carries over to
        // another.
        callbackContext = new JsCallbackContext(mWebView, mCordova);

        if (plugin != null) {
            result = plugin.exec(instanceId, action, args, callbackContext);
        } else {
            Log.e(TAG, "Unknown plugin id: "+pluginId);
            result = new HermesPluginResult(1);
            result.setCode(1);
            result.setMessage("Plugin not found");
        }
        return result;
    }
}
