/*
 * Holds the SSID and BSSID of one access point found by a scan, as strings that stay null until
 * set.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * A Wi-Fi access point found by a scan.
 */
public class WifiSpotEntity implements SDKInterface {
    private String ssid;
    private String bssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
