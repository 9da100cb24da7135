package com.dalvonor.smartpos.sdk.basic.cache;

/** Value cached for the current environment; SdkConfig.setEnvironment clears it on a switch. */
public class EnvCache {
    public static volatile String cachedValue;
}
