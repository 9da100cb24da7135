/*
 * Builds a new map from each plugin id string to the fully qualified class name of its entry, for
 * the Hermes host to look up.
 */
package com.dorsaza.upos.sdk.plugin;

import java.util.HashMap;

/**
 * The JS plugins the Hermes host offers: plugin id (as JavaScript names it and as each entry
 * passes to its HermesPluginEntry constructor) to the entry's class name.
 */
public class PluginConfig {

    /**
     * Prefix shared by every entry class; the last two entries add subpackage segments, so PKG +
     * "emv.ums.EmvEntry" gives com.dorsaza.upos.sdk.plugin.emv.ums.EmvEntry.
     */
    private static final String PKG = "com.dorsaza.upos.sdk.plugin.";

    public HashMap<String, String> getPlugins() {
        // A new HashMap on each call, so a caller may change the returned map without affecting
        // later calls; a repeated key would replace the earlier class.
        HashMap<String, String> plugins = new HashMap<String, String>();
        plugins.put("20e1b6eb8c9aadd6e657eda4fafaaada", PKG + "App");
        plugins.put("aa0bdc5b6b80f779518646bf4b400b4b", PKG + "AppStatusAccessor");
        plugins.put("4dc8194fc06c5d90a0e818346a86e332", PKG + "ActivityHandleEntry");
        plugins.put("0597ef467501323d4e21226ccb7f2a17", PKG + "CardEntry");
        plugins.put("000334baf882b1e1a2f33f17cdc5ab87", PKG + "CardReader");
        plugins.put("e654660b1280925ce2aceb25cdd3a75e", PKG + "CashServiceEntry");
        plugins.put("4d35c6e75fa260890572a8fe4631b0a2", PKG + "ConnectivityManager");
        plugins.put("6b2737ce9f519efcf3b368eb86a383d4", PKG + "Led");
        plugins.put("cc24531fe7d65a0f1b57a9eb44c8675a", PKG + "MediaEntry");
        plugins.put("8b06e4c0dd3f1dc8ce6f6c49aaadd501", PKG + "ModemAdapter");
        plugins.put("91ce03e8ef2140c299653e77b5901d9c", PKG + "PinPadEntry");
        plugins.put("41ad41bc4389a4c44c67e13acc685d1a", PKG + "PosTongEntry");
        plugins.put("3c7e14178cab972ead2467b0392f600b", PKG + "SerialPortEntry");
        plugins.put("2475b2103864a91c1924fbcda5cc2478", PKG + "emv.ums.EmvEntry");
        plugins.put("b0eb3ff29488f9f1368c492f604b35a4", PKG + "packet.ums.CommunicationEntry");
        return plugins;
    }
}
