/*
 * Build-time constants naming the SDK package, build type, flavor and version.
 */
package com.dalvonor.smartpos.sdk;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class SdkBuildConfig {
  public static final String APPLICATION_ID = "com.dalvonor.smartpos.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "payment";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.1.6.10";
  /**
   * Evaluates to true, and because it comes from a method call it is not a compile-time constant.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
