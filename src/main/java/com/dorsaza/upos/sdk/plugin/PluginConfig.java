package com.dorsaza.upos.sdk.plugin;

public class PluginConfig {
}
