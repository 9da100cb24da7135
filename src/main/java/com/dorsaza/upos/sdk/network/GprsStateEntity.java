/*
 * Extends the inherited link state with the access point name, which stays null until set.
 */
package com.dorsaza.upos.sdk.network;

/**
 * GPRS state and access point.
 */
public class GprsStateEntity extends StateEntity {
    private String apn;

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }
}
