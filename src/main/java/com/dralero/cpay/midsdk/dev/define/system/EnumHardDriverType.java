package com.dralero.cpay.midsdk.dev.define.system;

/**
 * Hardware whose driver can be updated.
 */
public enum EnumHardDriverType {
    PRINTER, PINPAD, CARD_READER
}
