package com.dorsaza.upos.sdk.network;

/**
 * Wi-Fi state and the connected SSID.
 */
public class WifiStateEntity extends StateEntity {
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
