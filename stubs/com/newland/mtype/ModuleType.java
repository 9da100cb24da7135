/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype;

public enum ModuleType {
    COMMON_PRINTER, COMMON_RFCARDREADER, COMMON_PININPUT, COMMON_SWIPER, COMMON_EXTERNALPIN, EXTERNAL_PININPUT
}
