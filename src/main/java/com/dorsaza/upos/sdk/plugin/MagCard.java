package com.dorsaza.upos.sdk.plugin;

import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import org.json.JSONArray;

/**
 * A swiped magnetic card. Its tracks already reach JS with the card reader's read event, so the
 * instance holds no device and takes no commands: every action gets code 8.
 */
public class MagCard extends BaseCard {

    @Override
    public HermesPluginResult execute(String action, JSONArray args, JsCallbackContext callbackContext) {
        HermesPluginResult result = new HermesPluginResult();
        result.setCode(8);
        result.setMessage("Command not support");
        return result;
    }

    @Override
    public int init(String slotType, byte[] paramin) {
        return 0;
    }
}
