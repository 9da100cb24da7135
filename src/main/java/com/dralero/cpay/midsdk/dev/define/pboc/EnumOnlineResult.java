package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * Host answer to an online request, as the authorisation response code (tag 8A).
 */
public enum EnumOnlineResult {
    ONLINE_APPROVED("00"), ONLINE_REFUSED("05"), ONLINE_FAILED("98");

    private final String resCode;

    EnumOnlineResult(String resCode) {
        this.resCode = resCode;
    }

    public String getResCode() {
        return resCode;
    }
}
