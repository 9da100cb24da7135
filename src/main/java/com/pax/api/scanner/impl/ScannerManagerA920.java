/*
 * Drives barcode scanning by launching a separate scan activity and listening for that activity's
 * broadcasts. One shared instance holds the context, the open and started flags, the pending scan
 * options and the listener. scanOpen registers a receiver, and scanStart picks the activity
 * action, packs the options into the intent and starts it. The receiver forwards results and
 * lifecycle messages to the listener, scanStop broadcasts a cancel, and scanClose stops and
 * unregisters. setBatchScanMode, setBarcodeParam and scanStart fail unless scanOpen came first.
 */
package com.pax.api.scanner.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.pax.api.scanner.BarcodeParam;
import com.pax.api.scanner.ScanResult;
import com.pax.api.scanner.ScannerListener;
import com.pax.api.scanner.ScannerManager;

import java.io.File;
import java.util.HashMap;

public class ScannerManagerA920 {
    private static final String TAG = "PAX_ScannerManager";
    private static final String BARCODE_RECEIVER = "com.pax.barcode.receiver";

    private static final String BARCODE_CCD_ACTION = "com.pax.zxing.client.android.CaptureActivity";
    private static final String BARCODE_LASER_ACTION = "com.pax.moto.scanner.CaptureActivity";
    private static final String BARCODE_CORTEX_ACTION = "com.pax.codecorp.CortexScan";
    private static final String BARCODE_SANIT_ACTION = "com.pax.scanner.SanIt";

    private static final int CAMERA_BACK = 0;
    private static final int CAMERA_FRONT = 1;

    /**
     * The receiver is registered on ctx, so it must be removed through that same context; this is
     * why setCtx closes before switching.
     */
    private BroadcastReceiver barcodeRec = null;
    private static ScannerManagerA920 instance = null;
    private boolean isScanerOpened = false;
    private boolean isScannerStarted = false;

    private boolean isScanAppDestroyed = true;

    private ScanResult scanResult = null;
    private Context ctx = null;
    /**
     * -1 is sent when no batch size is set, and scanOpen, scanStop and scanClose all reset it, so
     * a value lasts for one scan only.
     */
    private int scanBatchItems = -1;
    private int scannerType = -1; //-1 automatic; 0 CCD ; 1 Code; 2 Sanit
    private int scanContinuePeriod = 0;
    private ScannerListener callback = null;
    private boolean startCompleted = false;
    private boolean useFrontCcd = false; //front or back camera to scan.  true for front ccd; false for back ccd;
    private int timeOut = 0;

    /**
     * Switching to a different context while the scanner is open closes it first, and the caller
     * must then call scanOpen again. Passing the same context, or setting the first one, only
     * stores it.
     */
    public void setCtx(Context ctx) {
        if (this.ctx != null && this.ctx != ctx) {
            if (isScanerOpened)
                scanClose();
        }
        this.ctx = ctx;
    }

    private boolean isMotoSensorExist() {
        return SystemProperties.get("pax.ctrl.subSensorId").equals("0x51");
    }

    /**
     * Resolves in three stages, each overriding the last. First auto-detection: a license file
     * gives Cortex, else the sha204 device gives SanIt, else ZXing CCD. Then an explicit
     * scannerType of 0, 1 or 2. Then the laser sensor. Example: scannerType 0 with a license file
     * present yields the CCD action, unless the laser sensor matches, which yields the laser
     * action.
     */
    private String getBarcodeAction() {
        String barcodeAction = BARCODE_CCD_ACTION;
        if (isCodeLicExists())
            barcodeAction = BARCODE_CORTEX_ACTION;
        else if (isSanItExists())
            barcodeAction = BARCODE_SANIT_ACTION;
        switch (scannerType) {
            case ScannerManager.SCANNER_TYPE_ZXING:
                barcodeAction = BARCODE_CCD_ACTION;
                break;
            case ScannerManager.SCANNER_TYPE_CORTEX:
                barcodeAction = BARCODE_CORTEX_ACTION;
                break;
            case ScannerManager.SCANNER_TYPE_SANIT:
                barcodeAction = BARCODE_SANIT_ACTION;
                break;
        }
        if (isMotoSensorExist())
            barcodeAction = BARCODE_LASER_ACTION;
        return barcodeAction;
    }

    private boolean isCodeLicExists() {
        // Looks in /Share for a file named with the lowercased Android ID, an underscore and the
        // .lic suffix. If the directory is missing or unreadable, list returns null and the result
        // is false.
        final String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        File licDir = new File("/Share");
        if (licDir != null) {
            String[] files = licDir.list();
            if (files != null) {
                for (String fname : files) {
                    if (fname.startsWith(androidId.toLowerCase() + "_") && fname.endsWith(".lic"))
                        return true;
                }
            }
        }
        return false;
    }

    //if sha204 exists, it has sanit
    private boolean isSanItExists() {
        File file = new File("/dev/sha204");
        return file.exists();
    }

    /**
     * The laser activity reports under symbology and rawdata, the others under format and content.
     * Which pair is read depends on the sensor check at receive time.
     */
    private ScanResult getScanResult(Intent in) {
        ScanResult res = new ScanResult();
        res.setContent("");
        res.setFormat("");
        if (isMotoSensorExist()) {
            res.setFormat(in.getStringExtra("symbology"));
            res.setContent(in.getStringExtra("rawdata"));
        } else {
            res.setFormat(in.getStringExtra("format"));
            res.setContent(in.getStringExtra("content"));
        }
        return res;
    }

    /**
     * get instance
     *
     * @param ctx android context
     * @return return instance
     */
    public static ScannerManagerA920 getInstance(Context ctx) {
        // Creates the shared instance on the first call and rebinds it to ctx on every call, which
        // may close an open scanner through setCtx.
        Log.d(TAG, "getInstance " + ctx);
        if (instance == null)
            instance = new ScannerManagerA920();

        instance.setCtx(ctx);
        return instance;
    }

    /**
     * Opens the scanner and registers the barcode receiver.
     *
     * @return true for first call, false if already opened
     */
    public boolean scanOpen() {
        boolean ret = true;

        // The last result is cleared even when the call fails because the scanner is already open.
        scanResult = null;

        if (isScanerOpened) {
            ret = false;
        } else {
            scanBatchItems = -1;
            isScanerOpened = true;

            // Broadcasts with an "action" extra are lifecycle messages; all others are scan
            // results. "destory" reports completion, "resume" marks startup done so scanStop need
            // not wait, and "cancel" reports cancellation. "setPrefs" and unknown actions are
            // dropped.
            barcodeRec = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent in) {
                    if (in == null)
                        return;
                    final String action = in.getStringExtra("action");
                    if (action != null) {
                        Log.d(TAG, action);
                        if (action.equals("setPrefs")) {
                            // ignored
                        } else if (action.equals("destory")) {
                            isScanAppDestroyed = true;
                            if (null != callback)
                                callback.scanOnComplete();
                        } else if (action.equals("resume")) {
                            isScanAppDestroyed = false;
                            startCompleted = true;
                        } else if (action.equals("cancel")) {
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
     * Stops scanning if started and unregisters the barcode receiver.
     */
    public void scanClose() {
        Log.d(TAG, "scanClose");

        if (isScannerStarted)
            scanStop();
        scanBatchItems = -1;
        if (isScanerOpened) {
            isScanerOpened = false;
            if (ctx != null && barcodeRec != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver the context
                // does not hold. The exception is printed and closing continues, so barcodeRec is
                // still cleared.
                try {
                    ctx.unregisterReceiver(barcodeRec);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                barcodeRec = null;
            }
        }
    }

    /**
     * enable/disable batch scan
     *
     * @param maxScanItems max items in single scan, must not be negative
     * @return true if the scanner is open and the value was accepted
     */
    public boolean setBatchScanMode(int maxScanItems) {
        boolean ret = false;
        // Example: after scanOpen, setBatchScanMode(5) returns true, and the next scanStart sends
        // MaxScanBatchItems 5; setBatchScanMode(-1) returns false and keeps the old value.
        if (isScanerOpened && maxScanItems >= 0) {
            scanBatchItems = maxScanItems;
            ret = true;
        }
        return ret;
    }

    /**
     * Sets the continuous scan period passed to the scan activity.
     *
     * @param periodMs delay time of continuous scan, the unit is millisecond
     */
    public void setContinuousScanPeriod(int periodMs) {
        scanContinuePeriod = periodMs;
    }

    /**
     * Sets the time out passed to the scan activity.
     *
     * @param timeOut time out value
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setUseFrontCcd(boolean useFrontCcd) {
        this.useFrontCcd = useFrontCcd;
    }

    public void setScannerType(int scannerType) {
        // 0, 1 and 2 force ZXing, Cortex or SanIt in getBarcodeAction; -1 or any other value
        // leaves auto-detection in effect.
        this.scannerType = scannerType;
    }

    /**
     * scan begin
     *
     * @param listener scanner listener
     * @return return true if begin success.
     */
    public boolean scanStart(ScannerListener listener) {
        boolean ret = true;
        Log.d(TAG, "isScanerOpened = " + isScanerOpened + " isScannerStarted = " + isScannerStarted + " isScanAppDestroyed = " + isScanAppDestroyed);
        // Fails when the scanner is not open or is already started. The listener is replaced only
        // on success, and startCompleted is reset so an early stop waits.
        if (isScanerOpened && !isScannerStarted) {
            startCompleted = false;
            isScannerStarted = true;
            callback = listener;
            Intent in = new Intent();
            String barcodeAction = getBarcodeAction();
            in.putExtra("MaxScanBatchItems", scanBatchItems);
            in.putExtra("scanContinuePeriod", scanContinuePeriod);
            in.putExtra("cameraId", useFrontCcd ? CAMERA_FRONT : CAMERA_BACK);
            in.setAction(barcodeAction);
            in.putExtra("timeOut", timeOut);
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ctx.startActivity(in);
        } else {
            ret = false;
        }
        return ret;
    }

    private void registerBarcodeReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BARCODE_RECEIVER);
        ctx.registerReceiver(receiver, filter);
    }


    /**
     * scan stop, stop the scanning
     */
    public void scanStop() {
        Log.d(TAG, "scanStop");
        scanBatchItems = -1;
        if (isScannerStarted) {
            // If the activity has not yet reported resume, the calling thread sleeps one second so
            // the new activity can start before the cancel broadcast. This blocks the caller, the
            // main thread included.
            if (!startCompleted) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Intent in = new Intent("com.pax.barcode.Action");
            in.putExtra("action", "cancel");
            ctx.sendBroadcast(in);
            // The callback stays set, so a later destory or cancel broadcast still reaches the old
            // listener.
            isScannerStarted = false;
        }
    }

    /**
     * To get Barcode paramters
     *
     * @return return the barcode parameters
     */
    public BarcodeParam getBarcodeParam() {
        BarcodeParam bp = new BarcodeParam();
        // A fresh map is built on each call, so changing the returned object has no effect until
        // it is passed to setBarcodeParam.
        bp.paramMap = new HashMap<>();
        bp.paramMap.put("preferences_use_front_ccd", useFrontCcd);//front or back camera to scan.  true for front ccd; false for back ccd;
        return bp;
    }

    /**
     * To set Barcode parameter.
     *
     * @param param barcode parameter
     * @return return true if success, otherwise return false for failure
     */
    public boolean setBarcodeParam(BarcodeParam param) {
        // Reads only preferences_use_front_ccd and returns true only when the scanner is open and
        // that key is present. A non-Boolean value throws ClassCastException, and a null value
        // throws NullPointerException on unboxing. The choice is sent as cameraId at the next
        // scanStart.
        boolean ret = false;
        if (isScanerOpened) {
            if (param != null) {
                if (param.paramMap != null) {
                    if (param.paramMap.containsKey("preferences_use_front_ccd")) {
                        useFrontCcd = (Boolean) (param.paramMap.get("preferences_use_front_ccd"));//front or back camera to scan.  true for front ccd; false for back ccd;
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

}
