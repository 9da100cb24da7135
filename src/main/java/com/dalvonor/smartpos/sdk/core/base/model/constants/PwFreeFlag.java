package com.dalvonor.smartpos.sdk.core.base.model.constants;

/** Whether the trade went through without a PIN (small-amount PIN-free). */
public enum PwFreeFlag {
    NO_FREE("0"),
    FREE("1");

    private final String value;

    PwFreeFlag(String value) {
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
