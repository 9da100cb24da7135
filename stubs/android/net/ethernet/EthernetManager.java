/*
 * Stand-in for the hidden android.net.ethernet.EthernetManager of the PAX ROM (the system service
 * com.pax.api.EthernetManager reads). A terminal without an Ethernet port: disabled, no carrier.
 */
package android.net.ethernet;

public class EthernetManager {

    public static final int ETHERNET_STATE_DISABLED = 0;
    public static final int ETHERNET_STATE_ENABLED = 1;

    private boolean enabled;

    public int getEthernetConnectState() {
        return ETHERNET_STATE_DISABLED;
    }

    public int getEthernetIfaceState() {
        return enabled ? ETHERNET_STATE_ENABLED : ETHERNET_STATE_DISABLED;
    }

    public boolean setEthernetEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public int getEthernetCarrierState() {
        return 0;
    }

    public String getEthernetIfaceName() {
        return "eth0";
    }
}
