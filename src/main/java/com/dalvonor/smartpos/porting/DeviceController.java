/*
 * Declares the operations a payment app calls on a POS terminal: device info and parameters, app
 * install and uninstall, card transactions, key loading, PIN entry, MAC calculation, printing and
 * scanning. Long-running operations return void and report their results through listener
 * callbacks. Parameter access and MAC calculation return directly and may throw SPOSException.
 */
package com.dalvonor.smartpos.porting;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

public interface DeviceController {
	
	public void init(Context context);
	
	public DeviceInfo getDeviceInfo();
	
	/**
	 * Parameters are addressed by an integer id and passed as raw bytes in both directions.
	 */
	public byte[] getParam(int id) throws SPOSException;
	
	public void setParam(int id, byte[] data) throws SPOSException;
	
	public void installApp(Context context, String filePath, AppInstallListener listener);
	
	public void unInstallApp(Context context, String packageName, AppUnInstallListener listener);
	
	/**
	 * 开始卡交易，包括：磁条卡交易、IC交易、非接触式交易
	 */
	public void startKernelTrade(int type, EntryMode entryMode, long timeout, int terminalCheck, StartKernelTradeListener listener);
	
	/**
	 * 结束卡交易
	 * @param icPkgDataEmv 55域数据包
	 */
	public void endKernelTrade(byte[] icPkgDataEmv, String next, EndKernelListener listener);
	
	/**
	 * 加载主密钥和工作密钥
	 */
	public boolean loadKey(KeyType keyType, byte[] masterKey, byte[] workKey);
	
	/**
	 * 密码输入（PIN）
	 */
	public void startInputPin(final long timeout, final int length, final String cardNo, final boolean isOnline, final InputPinListener listener);
	
	public String calcMAC(final String macData) throws SPOSException;
	
	public void print(final JSONObject jsonObject, Bitmap[] images, final PrintListener listener);
	
	/**
	 * 开始扫描
	 */
	@Deprecated
	public void startScanner(long timeout, int type, ScanListener listener);
	
	@Deprecated
	public boolean closeScanner();
	
	/**
	 * Unlike the deprecated startScanner, this takes no scanner type argument.
	 */
	public void startFrontScanner(long timeout, ScanListener listener);
	
	public boolean stopFrontScanner();
	
	public void finish();
}
