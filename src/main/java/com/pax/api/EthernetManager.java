/*
 * Wraps the platform Ethernet service, reached through getSystemService("ethernet"), together with
 * the Settings.System entries that hold a static IP configuration. A single instance keeps the
 * Context from the first getInstance call. Each public method except openDhcp first checks
 * supportEthernet(); when it returns true they return 100, return null or throw NO_SUPPORT_ERROR
 * instead of touching the service. ethSet stores the static values and switches the mode flag to
 * static, openDhcp switches it back, and ethGet reads that flag to choose between the stored
 * settings and the DHCP system properties.
 */
package com.pax.api;

import android.content.ContentResolver;
import android.content.Context;
import android.net.NetworkUtils;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.pax.api.model.ETHERNET_PARA;

import java.net.Inet4Address;
import java.net.InetAddress;

import pax.util.PaxUtil;

public class EthernetManager {
	/**
	 * Created lazily without synchronization; the Context passed on later getInstance calls is
	 * ignored.
	 */
	private static EthernetManager uniqueInstance = null;
	public static final int ETHER_STATE_DISCONNECTED = 0;
	public static final int ETHER_STATE_CONNECTING = 1;
	public static final int ETHER_STATE_CONNECTED = 2;
	public static final int ETHER_IFACE_STATE_DOWN = 0;
	public static final int ETHER_IFACE_STATE_UP = 1;
	
	public static final String ETHERNET_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGED";
	public static final String EXTRA_ETHERNET_STATE = "ethernet_state";
	public static final String ETHERNET_IFACE_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_IFACE_STATE_CHANGED";
	public static final String EXTRA_ETHERNET_IFACE_STATE = "ethernet_iface_state";
	private static final String nullIpInfo = "0.0.0.0";
	
    /**
     * Order matters: ethSet writes values by index into these keys, and getEthInfoFromCr reads
     * index 0 as host IP, 1 as gateway, 2 as netmask.
     */
    private String[] mSettingNames = new String[] {
    	    "ethernet_static_ip", "ethernet_static_gateway", "ethernet_static_netmask", "ethernet_static_dns1",
    	    "ethernet_static_dns2" };
	
	private Context mContext;
	private EthernetManager(final Context context) {
		mContext = context;
	}
	
	public static EthernetManager getInstance(final Context context) {
		if(uniqueInstance == null) {
			uniqueInstance = new EthernetManager(context);
		}
		return uniqueInstance;
	}
	
	private boolean supportEthernet() {
		return (PaxUtil.isD800() || PaxUtil.isE820());
	}
	
	/**
	 * get Ethernet's disconnect,connecting,connected status
	 */
	public int getEthernetConnectState() {
		// When PaxUtil.isD800() or isE820() is true, 100 is returned in place of an ETHER_STATE
		// value.
		if(supportEthernet()) {
			return 100;
		}
		
		android.net.ethernet.EthernetManager manager = 
			  (android.net.ethernet.EthernetManager) (mContext
				.getSystemService("ethernet"));
		return manager.getEthernetConnectState();
	}
	
	/**
	 * get Ethernet's up,down status 
	 */
	public int getEthernetIfaceState() {
		if(supportEthernet()) {
			return 100;
		}
		
		android.net.ethernet.EthernetManager manager = 
			  (android.net.ethernet.EthernetManager) (mContext
				.getSystemService("ethernet"));
		return manager.getEthernetIfaceState();
	}
	
	/**
	 * open Ethernet
	 */
	public void ethOpen() throws EthernetException {
		if(supportEthernet()) {
			throw new EthernetException(EthernetException.NO_SUPPORT_ERROR);
		}
		
		android.net.ethernet.EthernetManager manager = 
			  (android.net.ethernet.EthernetManager) (mContext
				.getSystemService("ethernet"));
		
		// A false return from the service is reported as NET_ERR_ABRT, giving the message
		// "Establish connection failed".
		boolean flag = manager.setEthernetEnabled(true);
		if(!flag) {
			throw new EthernetException(EthernetException.NET_ERR_ABRT);
		}
	}
	
	/**
	 * close Ethernet
	 */
	public void ethClose() throws EthernetException {
		if(supportEthernet()) {
			throw new EthernetException(EthernetException.NO_SUPPORT_ERROR);
		}
		
		android.net.ethernet.EthernetManager manager = 
			  (android.net.ethernet.EthernetManager) (mContext
				.getSystemService("ethernet"));
		
	    // Failure here maps to NET_ERR_CLSD, whose message is "Connection closed".
	    boolean flag = manager.setEthernetEnabled(false);
		if(!flag) {
			throw new EthernetException(EthernetException.NET_ERR_CLSD);
		}
	}
	
	/**
	 * get Ethernet's network information 
	 */
	public ETHERNET_PARA ethGet() {
		// Callers must handle null, which is returned when supportEthernet() is true.
		if(supportEthernet()) {
			return null;
		}
		
		android.net.ethernet.EthernetManager manager = 
			  (android.net.ethernet.EthernetManager) (mContext
				.getSystemService("ethernet"));
		int ifState = manager.getEthernetConnectState();
		if(ifState == ETHER_STATE_DISCONNECTED) {
			ETHERNET_PARA para = new ETHERNET_PARA();
			para.host_ip = nullIpInfo;
			para.host_mask = nullIpInfo;
			para.gw_ip = nullIpInfo;
			para.dns_ip1 = nullIpInfo;
			para.dns_ip2 = nullIpInfo;
			return para;
		}
		
		// The mode flag defaults to 0 when absent, so a device never configured through ethSet
		// reads the DHCP values.
		final int ipMode =
			    Settings.System.getInt(mContext.getContentResolver(),
			            "ethernet_use_static_ip", 0);
		
		if(ipMode == 1) {
			return getEthInfoFromCr();
		} else {
			return getEthInfoFromDhcp();
		}
	}
	
	/**
	 * set static Ethernet's IP address and other Ethernet's setting
	 */
	public void ethSet(final ETHERNET_PARA para) throws EthernetException {
		if(supportEthernet()) {
			throw new EthernetException(EthernetException.NO_SUPPORT_ERROR);
		}
		
	    // Validation runs before any write, so a bad parameter leaves the stored settings
	    // unchanged.
	    final ContentResolver cr = mContext.getContentResolver();
	    if(!isIpDataInUiComplete(para)) {
	    	throw new EthernetException(EthernetException.NET_ERR_ARG);
	    }

	    // Ordered to line up with mSettingNames: IP, gateway, netmask, DNS1, DNS2.
	    final String[] values = new String[] {
	    		para.host_ip, para.gw_ip, para.host_mask, para.dns_ip1, para.dns_ip2 };
	    	
	    for (int i = 0; i < mSettingNames.length; i++) {
	    	// Null or empty entries clear the setting by writing null, e.g. an empty dns_ip2
	    	// removes any earlier secondary DNS.
	    	if(values != null && !TextUtils.isEmpty(values[i])) {
	    		Settings.System.putString(cr, mSettingNames[i], values[i]);
	    	} else {
	    		Settings.System.putString(cr, mSettingNames[i], null);
	    	}
	    }
	        
	    // Switched to static only after all five values are stored, so ethGet then reads them back
	    // through getEthInfoFromCr.
	    Settings.System.putInt(cr, "ethernet_use_static_ip", 1);
	}
	
    /**
	 * check the parameter of host_ip, gw_ip,host_mask, dns_ip1, dns_ip2 in ETHERNET_PARA object
	 */
	private boolean isIpDataInUiComplete(final ETHERNET_PARA para) {
	     // Host IP, mask, gateway and first DNS are required and must each parse as a numeric IPv4
	     // address.
	     final String[] values = new String[] {
	    	  para.host_ip, para.host_mask, para.gw_ip, para.dns_ip1};
	     for(int i=0;i<values.length;i++) {
	    	 if(values[i] == null || TextUtils.isEmpty(values[i]) 
	    		 || !isValidIpAddress(values[i])) {
	    		 return false;
	    	 }
	     }
	    	
	     // The second DNS may be null; if it is given, it must also be a valid IPv4 address.
	     if(para.dns_ip2 != null && !isValidIpAddress(para.dns_ip2)) {
	    	 return false;
		 }
	     return true;
	}
	
	/**
	 * open Ethernet's DHCP to get IP address
	 */
	public void openDhcp() {
		// Only the mode flag changes; the stored static values stay in place.
		final ContentResolver cr = mContext.getContentResolver();
		Settings.System.putInt(cr, "ethernet_use_static_ip", 0);
	}

	/**
	 * get Ethernet information from ContentResolver
	 */
	private ETHERNET_PARA getEthInfoFromCr() {
		ETHERNET_PARA para = new ETHERNET_PARA();
		ContentResolver cr = mContext.getContentResolver();
		para.host_ip = Settings.System.getString(cr, 
							   mSettingNames[0]);
		para.host_mask = Settings.System.getString(cr, 
								   mSettingNames[2]);
		para.gw_ip = Settings.System.getString(cr, 
						   mSettingNames[1]);
		
		// DNS is taken from the net.dns1 and net.dns2 system properties, not from the values
		// ethSet stored.
		para.dns_ip1 = SystemProperties.get("net.dns1");
	    para.dns_ip2 = SystemProperties.get("net.dns2");
	    
        android.net.ethernet.EthernetManager manager = 
		  (android.net.ethernet.EthernetManager) (mContext
			.getSystemService("ethernet"));
	    int carrier = manager.getEthernetCarrierState();
        // The carrier state int is narrowed to a byte for the ETHERNET_PARA field.
        para.state = (byte)carrier;
	    return para;
	}
	
	/**
	 * get Ethernet information from the DHCP system properties
	 */
	private ETHERNET_PARA getEthInfoFromDhcp() {
		ETHERNET_PARA para = new ETHERNET_PARA();
	    android.net.ethernet.EthernetManager manager = 
			  (android.net.ethernet.EthernetManager) (mContext
				.getSystemService("ethernet"));

	    // Property names are built from the interface name; for an interface named eth0 the
	    // address key is dhcp.eth0.ipaddress.
	    String iface = manager.getEthernetIfaceName();
	    String tempIpInfo = SystemProperties.get("dhcp." + iface
	            + ".ipaddress");
	    if(tempIpInfo == null || tempIpInfo.equals("")) {
	    	para.host_ip = nullIpInfo;
	    } else {
	    	para.host_ip = tempIpInfo;
	    }
	    
	    tempIpInfo = SystemProperties.get("dhcp." + iface + ".mask");
	    if(tempIpInfo == null || tempIpInfo.equals("")) {
	    	para.host_mask = nullIpInfo;
	    } else {
	    	para.host_mask = tempIpInfo;
	    }
	    
	    tempIpInfo = SystemProperties.get("dhcp." + iface + ".gateway");
	    if(tempIpInfo == null || tempIpInfo.equals("")) {
	    	para.gw_ip = nullIpInfo;
	    } else {
	    	para.gw_ip = tempIpInfo;
	    }
	    
	    tempIpInfo = SystemProperties.get("dhcp." + iface + ".dns1");
	    if(tempIpInfo == null || tempIpInfo.equals("")) {
	    	para.dns_ip1 = nullIpInfo;
	    } else {
	    	para.dns_ip1 = tempIpInfo;
	    }
	    
	    tempIpInfo = SystemProperties.get("dhcp." + iface + ".dns2");
	    if(tempIpInfo == null || tempIpInfo.equals("")) {
	    	para.dns_ip2 = nullIpInfo;
	    } else {
	    	para.dns_ip2 = tempIpInfo;
	    }
	    int carrier = manager.getEthernetCarrierState();
        para.state = (byte)carrier;
	    return para;
	}
	
	/**
	 * check the parameter's correctness
	 */
    private boolean isValidIpAddress(String value) {
        boolean b = false;
		try {
			InetAddress addr = NetworkUtils.numericToInetAddress(value);
			if(addr instanceof Inet4Address) {
				b = true;
			}
		} catch (IllegalArgumentException e) {
			// not a numeric address
		}
		return b;
    }
}
