package com.ixdenex.wangwang;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ixdenex.wangwang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int VERSION_CODE = 81;
  public static final String VERSION_NAME = "4.2.4";
}
