package com.pax.api.model;

/**
 * Ethernet settings: addresses as dotted text, and the link (carrier) state.
 */
public class ETHERNET_PARA {

    public String host_ip;
    public String host_mask;
    public String gw_ip;
    public String dns_ip1;
    public String dns_ip2;
    public byte state;
}
