/*
 * Holds the access point name and login for a GPRS link as plain properties that stay null until
 * set.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * GPRS settings.
 */
public class GprsParamsEntity implements SDKInterface {
    private String apn;
    private String username;
    /**
     * Kept as a plain String and returned as is by getPassword.
     */
    private String password;

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
