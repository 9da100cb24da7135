/*
 * Holds LAN settings as plain properties: a DHCP flag and the static address, mask, gateway and
 * two DNS servers.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * LAN settings; DHCP or a static address.
 */
public class LanParamsEntity implements SDKInterface {
    /**
     * Defaults to false; the address fields are kept whatever this flag says, so they can be set
     * while DHCP is on.
     */
    private boolean DHCP;
    /**
     * Addresses are strings stored as given; no format check is made here.
     */
    private String localip;
    private String mask;
    private String gateway;
    private String dns1;
    private String dns2;

    public boolean isDHCP() {
        return DHCP;
    }

    public void setDHCP(boolean DHCP) {
        this.DHCP = DHCP;
    }

    public String getLocalip() {
        return localip;
    }

    public void setLocalip(String localip) {
        this.localip = localip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }
}
