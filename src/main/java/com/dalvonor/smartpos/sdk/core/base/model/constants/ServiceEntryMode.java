package com.dalvonor.smartpos.sdk.core.base.model.constants;

/**
 * POS entry mode (ISO 8583 field 22): two digits for how the card was read (02 stripe, 05 chip,
 * 07 contactless) and one for PIN (1 entered, 2 none).
 */
public enum ServiceEntryMode {
    MAGNETIC("022"),
    MAGNETIC_PWD("021"),
    IC("052"),
    IC_PWD("051"),
    RF("072"),
    RF_PWD("071");

    private final String value;

    ServiceEntryMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Same code as getValue(). */
    public String getCode() {
        return value;
    }
}
