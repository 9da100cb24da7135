package com.dorsaza.upos.sdk.plugin;

import com.dorsaza.upos.sdk.hermes.HermesPlugin;
import com.dorsaza.upos.sdk.hermes.HermesPluginResult;
import com.dorsaza.upos.sdk.hermes.JsCallbackContext;

import org.json.JSONArray;

/**
 * One opened card, created by CardEntry for a card type. CardEntry calls init with the slot name
 * and the card's ATR buffer, execute for each JS action on the instance, and release when JS
 * closes it. init and release return 0 on success.
 */
public abstract class BaseCard extends HermesPlugin {

    public abstract HermesPluginResult execute(String action, JSONArray args, JsCallbackContext callbackContext);

    public abstract int init(String slotType, byte[] paramin);

    /**
     * Nothing to free by default.
     */
    public int release() {
        return 0;
    }
}
