/*
 * Implements the device controller interface with no hardware behind it: each method writes the
 * same configuration warning to both the SDK and app loggers under the "CLIENT_BIZ" tag, then
 * returns false, an empty or fixed value, or nothing. No state is kept between calls, so the
 * methods may be called in any order and none depends on init having run. Listeners passed in are
 * never invoked, so a caller waiting on a print, scan, PIN or kernel callback gets no reply.
 */
package com.dalvonor.smartpos.sdk.core.device;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvonor.smartpos.porting.AppInstallListener;
import com.dalvonor.smartpos.porting.AppUnInstallListener;
import com.dalvonor.smartpos.porting.DeviceController;
import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.porting.EndKernelListener;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.InputPinListener;
import com.dalvonor.smartpos.porting.KeyType;
import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.ScanListener;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;

import org.json.JSONObject;

/**
 * Placeholder controller used when no manufacturer DeviceController is available;
 * every call only logs a warning and returns an empty result.
 */
class FallbackDeviceController implements DeviceController {

    /**
     * Points the reader to the trade.properties config under assets and to the manufacturer driver
     * file; it is passed to logWithFormat with no format arguments.
     */
    private static final String NOT_PROVIDED_MESSAGE
            = "Device Controller instance is not manufacturer provided , please check your config file in \"assets\\trade.properties\" or manufacturer driver file whether exist!";

    /**
     * Builds a new instance on every call rather than caching one, so each call logs the warning
     * again and callers get distinct objects.
     */
    public static DeviceController getInstance() {
		// Logging to both loggers makes the warning appear in SDK and application logs alike.
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(NOT_PROVIDED_MESSAGE, new Object[0]);
		return new FallbackDeviceController();
	}


	/**
	 * Returns "" for any input, null included, and never throws SPOSException despite declaring
	 * it, so callers comparing MACs always see an empty string.
	 */
	@Override
	public String calcMAC(String data) throws SPOSException {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		return "";
	}

	/**
	 * False tells the caller that no scanner was closed.
	 */
	@Override
	public boolean closeScanner() {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		return false;
	}

	/**
	 * The data, value and listener are all ignored, so EndKernelListener is never called.
	 */
	@Override
	public void endKernelTrade(byte[] data, String value, EndKernelListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
	}

	@Override
	public void finish() {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
	}

	/**
	 * Each call returns a fresh DeviceInfo with only sn set, to the same fixed literal whatever
	 * the device; other fields keep what the constructor gives them.
	 */
	@Override
	public DeviceInfo getDeviceInfo() {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		DeviceInfo info = new DeviceInfo();
		info.sn = "N9NL00000075";

		return info;
	}

	/**
	 * Gives a zero-length array, not null, for every key, so callers can read its length safely
	 * and get 0.
	 */
	@Override
	public byte[] getParam(int key) throws SPOSException {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		return new byte[0];
	}

	/**
	 * The context is neither stored nor used.
	 */
	@Override
	public void init(Context context) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);

	}
	
	

	/**
	 * The path is not checked and the AppInstallListener never hears back.
	 */
	@Override
	public void installApp(Context context, String path, AppInstallListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
	}

	/**
	 * Returns false for every key type; the key bytes are not kept.
	 */
	@Override
	public boolean loadKey(KeyType keyType, byte[] keyData, byte[] extraData) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		return false;
	}

	/**
	 * The content and bitmaps are discarded and PrintListener gets no result.
	 */
	@Override
	public void print(JSONObject content, Bitmap[] bitmaps, PrintListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}

	/**
	 * The value is dropped, so a later getParam with the same key still returns an empty array.
	 */
	@Override
	public void setParam(int key, byte[] value) throws SPOSException {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}

	

	/**
	 * The timeout is ignored and the ScanListener is never called.
	 */
	@Override
	public void startFrontScanner(long timeout, ScanListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}

	/**
	 * None of timeout, option, data or enabled is used; InputPinListener receives no PIN or error.
	 */
	@Override
	public void startInputPin(long timeout, int option, String data,
			boolean enabled, InputPinListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}

	/**
	 * The type, entry mode, value and option are ignored; StartKernelTradeListener is never
	 * notified.
	 */
	@Override
	public void startKernelTrade(int type, EntryMode entryMode, long value,
			int option, StartKernelTradeListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}

	/**
	 * The mode and timeout are ignored and no scan result reaches the listener.
	 */
	@Override
	public void startScanner(long timeout, int mode, ScanListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}

	/**
	 * False tells the caller that no front scanner was stopped.
	 */
	@Override
	public boolean stopFrontScanner() {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		return false;
	}

	/**
	 * The packageName is not looked up and AppUnInstallListener is never called.
	 */
	@Override
	public void unInstallApp(Context context, String packageName, AppUnInstallListener listener) {
		SdkLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		AppLogger.getLogger("CLIENT_BIZ").logWithFormat(
				NOT_PROVIDED_MESSAGE, new Object[0]);
		
	}
}
