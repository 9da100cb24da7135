package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * Built-in PIN pad (device 8197) or an external one (device 8198).
 */
public enum EnumPinPadType {
    PIN_PAD_TYPE_INTERNEL, PIN_PAD_TYPE_EXTERNEL, EXTERNAL_40
}
