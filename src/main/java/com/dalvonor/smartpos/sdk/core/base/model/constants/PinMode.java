package com.dalvonor.smartpos.sdk.core.base.model.constants;

/** Where the PIN was entered. */
public enum PinMode {
    POS("1"),
    NONE("0");

    private final String value;

    PinMode(String value) {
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
