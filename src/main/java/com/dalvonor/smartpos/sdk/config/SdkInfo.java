/*
 * Exposes the SDK version string and platform tag as compile-time constants.
 */
package com.dalvonor.smartpos.sdk.config;

/**
 * SDK基本信息
 */
public class SdkInfo {
    public static final String version = "1.1.6.10";
    public static final String platform = "spos";
}
