/*
 * Acts as one plugin's factory: it maps sub-plugin names to class names registered through
 * addSubPlugin, instantiates a named class by reflection on request, gives each new instance an id
 * from a counter kept per entry, and stores it under that id's decimal string. getPlugin and
 * removePluginInstance look instances up by that same string, so callers must pass the id from
 * getInstanceId converted to text.
 */
package com.dorsaza.upos.sdk.hermes;

import android.util.Log;

import java.util.HashMap;

/**
 * 每个插件的入口类
 */
public class HermesPluginEntry extends HermesPluginBase {

    private static String TAG = "HermesPluginEntry";

    private String mPluginId;       // plugin id
    private String mPluginName;     // plugin name
    private String mPluginVersion;  // plugin version
    private Integer mInstanceId;    // instance id
    private HashMap<String, HermesPlugin> mInstanceMap;
    private HashMap<String, String> mSubPluginMap;

    protected HermesPluginEntry(String pluginId, String pluginName, String pluginVersion) {
        this.mInstanceMap = new HashMap<String, HermesPlugin>();
        this.mSubPluginMap = new HashMap<String, String>();
        this.mPluginId = pluginId;
        this.mPluginName = pluginName;
        this.mPluginVersion = pluginVersion;
        this.mInstanceId = -1;
    }

    private Class getClassByName(String clazz) throws ClassNotFoundException {
        Class c = null;
        if (clazz != null) {
            c = Class.forName(clazz);
        }
        return c;
    }

    protected void addSubPlugin(String name, String cls) {
        mSubPluginMap.put(name, cls);
    }

    protected HermesPlugin createPluginInstance() {
        return createPluginInstance("default");
    }

    /**
     * Returns null when the name was never registered.
     */
    protected HermesPlugin createPluginInstance(String name) {
        HermesPlugin plugin = null;
        String className;
        Class cls;

        className = mSubPluginMap.get(name);
        if (className == null) {
            Log.e(TAG, "plugin " + name + " not found in entry");
            return null;
        }

        try {
            cls = getClassByName(className);
            plugin = (HermesPlugin) cls.newInstance();
            // Counter trace from -1: the first call goes to 0 through the else branch, the second
            // finds 0 and sets 1, the third adds to 2, so ids run 0, 1, 2 in order. If the class
            // cannot be found or instantiated, the catch returns null before the counter moves.
            if (mInstanceId == 0) {
                mInstanceId = 1;
            } else {
                mInstanceId += 1;
            }
            plugin.setInstanceId(mInstanceId);
            plugin.setDeviceName(name);
            mInstanceMap.put(mInstanceId.toString(), plugin);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return plugin;
    }

    protected void removePluginInstance(String instanceId) {
        mInstanceMap.remove(instanceId);
    }

    protected HermesPlugin getPlugin(String instanceId) {
        return mInstanceMap.get(instanceId);
    }

    protected String getPluginId() {
        return this.mPluginId;
    }

}
