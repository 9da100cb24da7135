package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 
 * @ClassName: WifiParamsEntity 
 * @Description: Wifi参数实体，在Network的setWifiConfig操作中填充。
 * 开发者通过实例化本类，并为其所有参数赋值后，
 * 可以将本实例作为入参传递给{@link NetworkManager#setWifiConfig(WifiParamsEntity)}接口。
 */
public class WifiParamsEntity implements SDKInterface {
    /** 
     * @Fields ssid WIFI 网络ID
     */
    private String ssid;

    /** 
     * @Fields password 密码
     */
    private String password;

    /** 
     * @Fields authType 加密方式
     */
    private WifiAuthTypeEnum authType;

    /** 
     * @Fields isHidden  是否隐藏SSID
     */
    private boolean isHidden = false;

    /** 
     * @Fields wifiLocalIP 本机IP
     */
    private String wifiLocalIP = "";

    /** 
     * @Fields wifiGate 网关
     */
    private String wifiGate = "";

    /** 
     * @Fields prefixLength 子网掩码
     */
    private String prefixLength = "";

    /** 
     * @Fields wifiDNS1 首选DNS
     */
    private String wifiDNS1 = "";

    /** 
     * @Fields wifiDNS2 备用DNS
     */
    private String wifiDNS2 = "";
    

    /** 
     * @Fields isDHCP 是否启用DHCP
     */
    private boolean isDHCP = true;

    /**
     * @return wifiLocalIP wifiLocalIP 本机IP
     */
    public String getWifiLocalIP() {
        // Returns "" until a value is set, as do the gateway, prefix length and both DNS fields.
        // Setters accept null, so a getter can return null afterwards.
        return wifiLocalIP;
    }

    /** 本机IP**/
    public void setWifiLocalIP(String wifiLocalIP) {
        this.wifiLocalIP = wifiLocalIP;
    }

    /** 网关**/
    public String getWifiGate() {
        return wifiGate;
    }

    /** 网关**/
    public void setWifiGate(String wifiGate) {
        this.wifiGate = wifiGate;
    }

    /** 子网掩码**/
    public String getPrefixLength() {
        return prefixLength;
    }

    /** 子网掩码**/
    public void setPrefixLength(String prefixLength) {
        this.prefixLength = prefixLength;
    }

    /** 首选DNS**/
    public String getWifiDNS1() {
        return wifiDNS1;
    }

    /** 首选DNS**/
    public void setWifiDNS1(String wifiDNS1) {
        this.wifiDNS1 = wifiDNS1;
    }

    /** 备用DNS**/
    public String getWifiDNS2() {
        return wifiDNS2;
    }

    /** 备用DNS**/
    public void setWifiDNS2(String wifiDNS2) {
        this.wifiDNS2 = wifiDNS2;
    }

    /** WIFI 网络ID**/
    public String getSsid() {
        // Unlike the address fields, ssid, password and authType start as null until set.
        return ssid;
    }

    /** WIFI 网络ID**/
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /** 密码**/
    public String getPassword() {
        return password;
    }

    /** 密码**/
    public void setPassword(String password) {
        this.password = password;
    }

    /** 加密方式**/
    public WifiAuthTypeEnum getAuthType() {
        return authType;
    }

    /** 加密方式**/
    public void setAuthType(WifiAuthTypeEnum authType) {
        this.authType = authType;
    }

    /**
     * @return the isHidden
     */
    public boolean isHidden() {
        return isHidden;
    }

    /**
     * @param isHidden the isHidden to set
     */
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * @return the isDHCP
     */
    public boolean isDHCP() {
        // DHCP is enabled by default, and isHidden defaults to false.
        return isDHCP;
    }

    /**
     * @param isDhcp the isDHCP to set
     */
    public void setDHCP(boolean isDhcp) {
        // The parameter spelled isDhcp sets the isDHCP field.
        this.isDHCP = isDhcp;
    }

}
