/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.printer;

public enum FontType {
    NORMAL, DOUBLE
}
