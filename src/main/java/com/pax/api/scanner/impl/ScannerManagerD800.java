/*
 * Drives an external barcode-scanning app through one shared instance, talking to it through a
 * parameter service intent, a scan activity intent and broadcasts. The scan app is picked by
 * reading a system property, which chooses one of two activity actions and so its package.
 * getInstance sets the context and loads the parameter map, either from a cached copy or from the
 * scan app's shared preferences after a fixed sleep. The expected order is scanOpen, which
 * registers the receiver, then optionally setBatchScanMode and setBarcodeParam, then scanStart
 * with a listener, then scanStop and scanClose. The flags isScanerOpened, isScannerStarted and
 * startCompleted decide which of these calls take effect.
 */
package com.pax.api.scanner.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.util.Log;

import com.pax.api.scanner.BarcodeParam;
import com.pax.api.scanner.ScanResult;
import com.pax.api.scanner.ScannerListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All callers of getInstance share this object's fields, including the context, the cached
 * parameters and the listener.
 */
public class ScannerManagerD800 {

	private static final String TAG = "PAX_ScannerManager";

	private static ScannerManagerD800 instance = null;

	/**
	 * Only one of these two actions is used, as chosen by getBarcodeAction; the package is the
	 * part before the last dot, so a.b.CaptureActivity gives a.b.
	 */
	private static final String BARCODE_LASER_ACTION = "com.pax.moto.scanner.CaptureActivity";
	private static final String BARCODE_CCD_ACTION = "com.google.zxing.client.android.CaptureActivity";

	/**
	 * The receiver registered by scanOpen filters only on this action; scanStop broadcasts on a
	 * different action.
	 */
	private static final String BARCODE_RECEIVER = "com.pax.barcode.receiver";

	/**
	 * On the CCD path, setBarcodeParam is refused unless at least one of these keys maps to
	 * Boolean true.
	 */
	private static final String[] keys = { "preferences_decode_PDF417",
			"preferences_decode_1D_industrial",
			"preferences_decode_Data_Matrix", // DATA MATRIX
			"preferences_decode_Aztec", // AZTEC
			"preferences_decode_1D_product", "preferences_decode_QR" };

	private BroadcastReceiver barcodeRec = null;

	// whether the scanner is opened
	private boolean isScanerOpened = false;

	// whether the scan activity is started
	private boolean isScannerStarted = false;

	/**
	 * Holds the last decoded result; scanOpen clears it.
	 */
	private ScanResult scanResult = null;

	private Context ctx = null;
	/**
	 * Context of the scan app's package, used only to read its "PREFS" preferences; it stays at
	 * its previous value when the package is not found.
	 */
	private Context appAtx = null;

	// used for batch mode, -1 means default mode
	private int scanBatchItems = -1;

	/**
	 * Cached parameter map, filled by getBarcodeParam and updated by checkParam merges and by
	 * "setPrefs" broadcasts.
	 */
	private BarcodeParam bParam = null;

	/**
	 * Set by scanStart; the receiver calls it on a read, on completion and on cancel.
	 */
	private ScannerListener callback = null;

	// set when the scan activity reports "resume";
	// scanStop() waits before sending cancel if it is not yet set.
	private boolean startCompleted = false;

	/**
	 * judge whether this is the first run, using a flag kept in shared preferences.
	 */
	private boolean firstRun(){
		String field = "FirstRun";
		SharedPreferences spf = ctx.getSharedPreferences("SCANNER", 0);
		boolean ret = spf.getBoolean(field, true);
		// The flag is written false on the first call, so only that call returns true, and it adds
		// 700 ms to the wait in getBarcodeParam.
		if(ret){
			SharedPreferences.Editor edit = spf.edit();
			edit.putBoolean(field, false);
			edit.commit();
		}
		return ret;
	}

	public void setCtx(Context ctx) {
		// The scanner closes before ctx is replaced, so scanClose unregisters the receiver from
		// the context it was registered with.
		if (this.ctx != null && this.ctx != ctx) {
			//auto close if ctx is different
			if (isScanerOpened)
				scanClose();
		}
		this.ctx = ctx;
	}

	private boolean isMotoSensorExist() {
		// Only an exact match selects the laser action and keys; any other value selects CCD.
		String sensorId = SystemProperties.get("pax.ctrl.subSensorId");
		return sensorId.equals("0x51");
	}

	private String getBarcodeAction() {
		String action = BARCODE_CCD_ACTION;
		if(isMotoSensorExist())
			action = BARCODE_LASER_ACTION;
		return action;
	}

	private String getPackageName() {
		String action = getBarcodeAction();
		int index = action.lastIndexOf(".");
		return action.substring(0, index);
	}

	private ScanResult getScanResult(Intent in) {
		ScanResult res = new ScanResult();

		res.setContent("");
		res.setFormat("");
		// The two scan apps put results under different extra keys; an absent extra makes the
		// field null, replacing the "" default.
		if(isMotoSensorExist()){
			res.setFormat(in.getStringExtra("symbology"));
			res.setContent(in.getStringExtra("rawdata"));
		}else{
			res.setFormat(in.getStringExtra("format"));
			res.setContent(in.getStringExtra("content"));
		}
		return res;
	}

	private void createScanAppCtx() {
		String pack = getPackageName();
		try {
			// On NameNotFoundException the trace is printed and getBarcodeParam skips reading
			// prefs.
			appAtx = ctx.createPackageContext(pack, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setReceivedParam(Intent in) {
		if (this.bParam != null) {
			Log.d(TAG, "setReceivedParam:" + in.getStringExtra("key")
					+ "value = " + in.getBooleanExtra("value", false));
			// Applies only when parameters are cached; a missing "value" extra is stored as false.
			this.bParam.paramMap.put(in.getStringExtra("key"),
					in.getBooleanExtra("value", false));
		}
	}

	/**
	 * get barcode parameter information.
	 *
	 * @return {@link BarcodeParam} contains supported barcode format information
	 */
	public BarcodeParam getBarcodeParam() {
		// Waits 300 ms normally, or 1000 ms on the first run.
		int waitTime = 300;
		BarcodeParam param = new BarcodeParam();

		// A non-empty cache is copied, so changes to the returned map leave bParam untouched.
		if (bParam != null && bParam.paramMap != null
				&& bParam.paramMap.size() > 0) {

			param.paramMap = new HashMap<String, Object>();
			param.paramMap.putAll(bParam.paramMap);
		} else {

			instance.createScanAppCtx();
			Intent in = new Intent(getPackageName() + ".ParamService.ACTION");
			in.putExtra("action", "getParam");

			// No reply is awaited; the code sleeps and then reads whatever the service has written
			// to its preferences.
			ctx.startService(in);
			boolean isFirstRundermine = firstRun();

			if(isFirstRundermine){
				waitTime += 700;
			}

			Log.d(TAG, "waitTime = " + waitTime);

			try {
				Thread.sleep(waitTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (appAtx != null) {
				@SuppressWarnings("deprecation")
				SharedPreferences prefs = appAtx.getSharedPreferences("PREFS",
						Context.MODE_WORLD_READABLE
								| Context.MODE_WORLD_WRITEABLE);

				Log.d(TAG, "prefs = " + prefs);

				if (prefs != null) {
					Map<String, ?> map = prefs.getAll();

					Log.d(TAG, "map = " + map.size());

					Iterator<String> iter = map.keySet().iterator();

					while (iter.hasNext()) {
						String key = iter.next();
						Object val = map.get(key);
						if (val instanceof Boolean)
							Log.d(TAG, "Boolean: " + key + " value:"
									+ ((Boolean) val).booleanValue());
						else if (val instanceof String)
							Log.d(TAG, "String: " + key + " value:"
									+ (String) val);
						else if (val instanceof Integer)
							Log.d(TAG, "Integer: " + key + " value:"
									+ ((Integer) val).intValue());
					}
					// The returned map is the snapshot from getAll.
					param.paramMap = (Map<String, Object>) map;
				}
			}
			// The result is cached even when empty, and an empty map makes the next call query the
			// service again.
			bParam = param;
		}
		return param;

	}

	/**
	 * Returns true at the first key mapped to true; for example, only the QR key true still gives
	 * true.
	 */
	private boolean checkZxingScannerType(Map<String, Object> map) {
		boolean ret = false;
		Boolean val = null;
		for (int i = 0; i < keys.length; i++) {
			val = (Boolean) map.get(keys[i]);
			if (val != null && val.booleanValue()) {
				ret = true;
				break;
			}
		}
		if (ret == false)
			Log.w(TAG, "checkZxingScannerType error");
		return ret;
	}

	/**
	 * Merges src onto a copy of dest and writes it back only when every shared key's value type
	 * matches. Keys in src that are missing from dest, or that map to null, are ignored. For
	 * example, dest {QR=false} and src {QR=true, X=1} leave dest as {QR=true}.
	 */
	private boolean checkParam(BarcodeParam dest, BarcodeParam src) {
		boolean check = false;
		if (dest == null || src == null)
			return false;
		Map<String, Object> map_dest = dest.paramMap;
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.putAll(map_dest);
		Map<String, Object> map2 = src.paramMap;
		if (map2 != null) {
			// 2D laser scanner: NO check
			// CCD scanner: at least one decode option must be enabled.
			if (!isMotoSensorExist() && !checkZxingScannerType(map2))
				return false;

			Iterator<String> iter = map2.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Object val1 = map1.get(key);
				Object val2 = map2.get(key);
				if (val1 == null || val2 == null) {
					continue;
				}

				// A type mismatch, such as a Boolean against an Integer, rejects the whole update
				// before dest is changed.
				if (!val1.getClass().getName().equals(val2.getClass().getName()))
					return false;

				if ((val1 instanceof Boolean) && (val2 instanceof Boolean)) {
					Log.d(TAG, key + " Boolean");
					map1.put(key, val2);
				} else if ((val1 instanceof String) && (val2 instanceof String)) {
					Log.d(TAG, key + " String");
					map1.put(key, val2);
				} else if ((val1 instanceof Integer)
						&& (val2 instanceof Integer)) {
					Log.d(TAG, key + " Integer");
					map1.put(key, val2);
				}

			}
		}
		// dest is written only here, after all checks pass.
		map_dest.putAll(map1);
		check = true;
		return check;
	}

	/**
	 * set customer's paramater to barcode service.
	 *
	 * @param param
	 *            : parameter
	 *
	 * @return true = success, false = fail
	 */
	public boolean setBarcodeParam(BarcodeParam param) {
		if (!isScanerOpened)
			return false;

		if (!checkParam(bParam, param)) {
			Log.d(TAG, "checkParam Error");
			return false;
		}

		boolean ret = false;
		Intent in = new Intent(getPackageName() + ".ParamService.ACTION");
		in.putExtra("action", "setParam");

		// The whole merged map is sent, not only the changed keys.
		Map<String, Object> map = bParam.paramMap;
		if (map != null) {
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Object val = map.get(key);
				if (val instanceof Boolean)
					in.putExtra(key, (Boolean) val);
				else if (val instanceof String)
					in.putExtra(key, (String) val);
				else if (val instanceof Integer)
					in.putExtra(key, (Integer) val);
			}

			ctx.startService(in);
			// True means the request was sent, not that the service applied it.
			ret = true;
		}
		return ret;
	}

	public static ScannerManagerD800 getInstance(Context ctx) {
		Log.d(TAG, "getInstance " + ctx);
		if (instance == null)
			instance = new ScannerManagerD800();

		instance.setCtx(ctx);
		// Each call reloads the parameters; when the cache is non-empty, bParam becomes a copy of
		// itself.
		instance.bParam = instance.getBarcodeParam();
		return instance;
	}

	/**
	 * open barcode scanner.
	 *
	 * @return true = open success, false = open fail
	 */
	public boolean scanOpen() {
		boolean ret = true;

		scanResult = null;

		// A second open returns false and registers no second receiver.
		if (isScanerOpened) {
			ret = false;
		} else {
			// set to default mode when open barcode scanner
			scanBatchItems = -1;
			isScanerOpened = true;
			barcodeRec = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent in) {
					if (in == null)
						return;
					// Broadcasts carrying an "action" extra are control messages; those without
					// one carry a scan result.
					String action = in.getStringExtra("action");
					if (action != null) {
						Log.d(TAG, action);
						if (action.equals("setPrefs")) {
							setReceivedParam(in);
						} else if (action.equals("destory")) {
							if (callback != null) {
								callback.scanOnComplete();
							}
						} else if (action.equals("resume")) {
							// Marks the activity as running, so scanStop skips its 1 s wait.
							startCompleted = true;
						} else if(action.equals("cancel")) {
							if (callback != null) {
								callback.scanOnCancel();
							}
						}
					} else {
						scanResult = getScanResult(in);
						if (callback != null) {
							callback.scanOnRead(scanResult);
						}
					}
				}
			};
			registerBarcodeReceiver(barcodeRec);
		}
		return ret;
	}

	/**
	 * close barcode scanner.
	 *
	 */
	public void scanClose() {
		Log.d(TAG, "scanClose");
		// Stopping runs first, so the cancel goes out while the receiver is still registered.
		if (isScannerStarted)
			scanStop();

		scanBatchItems = -1;

		if (isScanerOpened) {
			isScanerOpened = false;
			if (ctx != null && barcodeRec != null) {
				try {
					// unregisterReceiver throws IllegalArgumentException when the receiver is not
					// registered with this context; the exception is printed and ignored.
					ctx.unregisterReceiver(barcodeRec);
				} catch (Exception e) {
					e.printStackTrace();
				}
				barcodeRec = null;
			}
		}
	}

	/**
	 * set scan mode as batch mode.
	 *
	 * @param maxNum:
	 *            maximum number of barcodes, passed to the scan activity;
	 *            must not be negative.
	 * @return true  = set successful, false = set unsuccessful
	 */
	public boolean setBatchScanMode(int maxNum) {
		boolean ret = false;
		if (!isScanerOpened)
			return false;

		// Zero is accepted; -1 stays reserved for default mode.
		if (maxNum < 0)
			return false;

		scanBatchItems = maxNum;
		ret = true;
		return ret;
	}

	/**
	 * start the scan activity; results are delivered to the listener.
	 */
	public boolean scanStart(ScannerListener listener) {
		boolean ret = true;
		Log.d(TAG, "isScanerOpened = " + isScanerOpened + " isScannerStarted = "
				+ isScannerStarted);
		// A repeated start returns false until scanStop clears isScannerStarted.
		if (isScanerOpened && !isScannerStarted) {
			// Cleared so that scanStop waits for this run's "resume" rather than an earlier one.
			startCompleted = false;
			isScannerStarted = true;
			callback = listener;

			Intent in = new Intent();
			String action = getBarcodeAction();
			in.putExtra("MaxScanBatchItems", scanBatchItems);
			in.setAction(action);
			// NEW_TASK is required when ctx is not an Activity.
			in.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_NO_ANIMATION
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(in);
		} else {
			ret = false;
		}
		return ret;
	}

	private void registerBarcodeReceiver(BroadcastReceiver receiver) {
		IntentFilter labelFilter = new IntentFilter();
		labelFilter.addAction(BARCODE_RECEIVER);
		ctx.registerReceiver(receiver, labelFilter);
	}

	/**
	 * stop the scan activity by broadcasting a cancel request.
	 */
	public void scanStop() {
		// reset to default mode when scan stop
		scanBatchItems = -1;
		if (isScannerStarted) {
			// If "resume" has not arrived, the calling thread blocks for a fixed 1000 ms.
			if (!startCompleted){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// This manager's receiver does not match this action, so scanOnCancel fires only when
			// the scan app broadcasts "cancel" back.
			Intent in = new Intent("com.pax.barcode.Action");
			in.putExtra("action", "cancel");
			ctx.sendBroadcast(in);
			// The flag is cleared without waiting for the activity to confirm it closed.
			isScannerStarted = false;
		}
	}
}
