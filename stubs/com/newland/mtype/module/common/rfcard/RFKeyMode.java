/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.rfcard;

public enum RFKeyMode {
    KEYA_0X60, KEYB_0X61
}
