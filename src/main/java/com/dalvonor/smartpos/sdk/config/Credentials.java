/*
 * Stores the app identifier and secret as process-wide mutable static fields, null until assigned.
 */
package com.dalvonor.smartpos.sdk.config;

public class Credentials {
    public static String appId;

    public static String appSecret;

}
