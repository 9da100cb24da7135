/*
 * Plain data holder describing a terminal: identity strings such as serial number and firmware
 * version, plus flags for which card readers, printer and scanners it supports.
 */
package com.dalvonor.smartpos.porting;

public class DeviceInfo {
	public String productModel;
	public String imsi;
	public String imei;
	public String sn;
	public String firmwareVer;
	public String PID;
	public String manufacturer;//手机品牌
	public String androidOSVersion;//Android系统版本
	
	public boolean isSupportMagCard;
	public boolean isSupportIcCard;
	public boolean isSupportRFCard;
	public boolean isSupportPrint;
	@Deprecated
	public boolean isSupportScanner;
	public boolean isSupportFrontScanner;
	public boolean isSupportBackScanner;
}
