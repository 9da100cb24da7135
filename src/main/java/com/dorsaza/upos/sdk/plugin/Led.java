/*
 * Switches the terminal's coloured LEDs on or off for scripts. exec routes "on" and "off" to
 * setLed, which looks up each requested colour name in a fixed name-to-LightModeEnum map built by
 * the constructor. setLed calls BaseSystemManager once for each colour it recognises.
 */
package com.dorsaza.upos.sdk.plugin;

import android.util.Log;

import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.hermes.HermesPluginEntry;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.sdk.system.LightModeEnum;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class Led extends HermesPluginEntry {

	private static final String TAG = "Led";
    private HashMap<String, LightModeEnum> mLightModeMap;
	
	/**
	 * Registers the plugin under a fixed id, the name "led" and a version, then fills the colour
	 * map, which every later exec call depends on.
	 */
	public Led() {
        // Plugin id
		super("6b2737ce9f519efcf3b368eb86a383d4", "led", "0.1.0");
        initLightModeMap();
	}

    @Override
    public HermesPluginResult exec(String instanceName, String actionName, JSONArray args, JsCallbackContext callbackContext) {

        HermesPluginResult pluginResult;
        
        if (actionName.equals("on")) {
            pluginResult = setLed(args, callbackContext, true);
        } else if (actionName.equals("off")) {
            pluginResult = setLed(args, callbackContext, false);
        } else {
            pluginResult = new HermesPluginResult();
            pluginResult.setCode(8);
            pluginResult.setMessage("Command not support");
        }
        
        return pluginResult;
    }

    /**
     * Keys match exactly and case-sensitively, so "red" or "Red" is reported as an unknown light.
     */
    private void initLightModeMap() {
        mLightModeMap = new HashMap<String, LightModeEnum>();
        mLightModeMap.put("RED", LightModeEnum.RED);
        mLightModeMap.put("GREEN", LightModeEnum.GREEN);
        mLightModeMap.put("YELLOW", LightModeEnum.YELLOW);
        mLightModeMap.put("BLUE", LightModeEnum.BLUE);
    }

    /**
     * args[0] must be an array of colour names such as ["RED","BLUE"]; a missing or non-array
     * first argument returns code 2 before any LED changes.
     */
    private HermesPluginResult setLed(JSONArray args, JsCallbackContext callbackContext, boolean isOn) {
        HermesPluginResult pluginResult = new HermesPluginResult();

        JSONArray lights = args.optJSONArray(0);
        if (lights == null) {
            pluginResult.setCode(2);
            pluginResult.setMessage("Bad param");
            return pluginResult;
        }

        try {
            int size = lights.length();
            // Each element overwrites the result, so the returned code reflects only the last
            // colour. ["FOO","RED"] switches red and returns 0, while ["RED","FOO"] switches red
            // but returns 1. An empty array runs no iteration, and this method then sets no code.
            for (int i = 0; i < size; ++i) {
                String color = lights.getString(i);
                LightModeEnum lightMode = mLightModeMap.get(color);
                if (lightMode != null) {
                    BaseSystemManager.getInstance().setLed(lightMode, isOn);
                    pluginResult.setCode(0);
                    pluginResult.setMessage("Success");
                } else {
                    Log.e(TAG, "setLed failed: unknown light");
                    pluginResult.setCode(1);
                    pluginResult.setMessage("unknown light");
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "setLed failed: bad param");
            pluginResult.setCode(2);
            pluginResult.setMessage("Bad param");
        } catch (SdkException e) {
            Log.e(TAG, "setLed failed: sdk exception");
            pluginResult.setCode(4);
            pluginResult.setMessage("Sdk Exception");
        } catch (CallServiceException e) {
            Log.e(TAG, "setLed failed: call service exception");
            pluginResult.setCode(5);
            pluginResult.setMessage("Call Service Exception");
        }

        return pluginResult;
    }
}
