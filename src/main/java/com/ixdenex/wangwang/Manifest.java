/*
 * Holds the package-qualified name of the JPUSH_MESSAGE permission as a constant.
 */
package com.ixdenex.wangwang;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixdenex.wangwang" + ".permission.JPUSH_MESSAGE";
  }
}
