package com.pax.api.scanner;

import android.content.Context;

import com.pax.api.scanner.impl.ScannerManagerA920;
import com.pax.api.scanner.impl.ScannerManagerD800;

import pax.util.PaxUtil;

public class ScannerManager {
    public static final int SCANNER_TYPE_ZXING = 0;
    public static final int SCANNER_TYPE_CORTEX = 1;
    public static final int SCANNER_TYPE_SANIT = 2;

    static ScannerManager instance = null;
    static ScannerManagerA920 instanceA920 = null;
    static ScannerManagerD800 instanceD800 = null;

    private ScannerManager() {
    }

    public static ScannerManager getInstance(Context ctx) {
        if (instance == null) {
            if (PaxUtil.isD800()) {
                instanceD800 = ScannerManagerD800.getInstance(ctx);
            } else {
                instanceA920 = ScannerManagerA920.getInstance(ctx);
            }
            instance = new ScannerManager();
        }

        if (instanceA920 != null) {
            instanceA920.setCtx(ctx);
        } else if (instanceD800 != null) {
            instanceD800.setCtx(ctx);
        }

        return instance;
    }

    /**
     * Opens the barcode scanner device.
     *
     * @return result of the device-specific open call
     */
    public boolean scanOpen() {
        return PaxUtil.isD800() ? instanceD800.scanOpen() : instanceA920.scanOpen();
    }

    /**
     * Closes the barcode scanner device.
     */
    public void scanClose() {
        if (PaxUtil.isD800()) {
            instanceD800.scanClose();
        } else {
            instanceA920.scanClose();
        }
    }

    /**
     * enable/disable batch scan
     *
     * @param maxScanItems max items in single scan
     * @return result of the device-specific call
     */
    public boolean setBatchScanMode(int maxScanItems) {
        return PaxUtil.isD800() ? instanceD800.setBatchScanMode(maxScanItems) : instanceA920.setBatchScanMode(maxScanItems);
    }

    /**
     * Sets the continuous scan period. Ignored on D800.
     *
     * @param periodMs delay time of continuous scan, the unit is millisecond
     */
    public void setContinuousScanPeriod(int periodMs) {
        if (!PaxUtil.isD800()) instanceA920.setContinuousScanPeriod(periodMs);
    }

    /**
     * Sets the barcode scan time out. Ignored on D800.
     *
     * @param timeOut time out value
     */
    public void setTimeOut(int timeOut) {
        if (!PaxUtil.isD800()) instanceA920.setTimeOut(timeOut);
    }

    public void setUseFrontCcd(boolean useFrontCcd) {
        if (!PaxUtil.isD800()) instanceA920.setUseFrontCcd(useFrontCcd);
    }

    public void setScannerType(int scannerType) {
        if (!PaxUtil.isD800()) instanceA920.setScannerType(scannerType);
    }

    /**
     * scan begin
     *
     * @param listener scanner listener
     * @return return true if begin success.
     */
    public boolean scanStart(ScannerListener listener) {
        return PaxUtil.isD800() ? instanceD800.scanStart(listener) : instanceA920.scanStart(listener);
    }

    /**
     * scan stop, stop the scanning
     */
    public void scanStop() {
        if (PaxUtil.isD800()) {
            instanceD800.scanStop();
        } else {
            instanceA920.scanStop();
        }
    }

    /**
     * To get Barcode paramters
     *
     * @return return the barcode parameters
     */
    public BarcodeParam getBarcodeParam() {
        return PaxUtil.isD800() ? instanceD800.getBarcodeParam() : instanceA920.getBarcodeParam();
    }

    /**
     * To set Barcode parameter.
     *
     * @param param barcode parameter
     * @return return true if success, otherwise return false for failure
     */
    public boolean setBarcodeParam(BarcodeParam param) {
        return PaxUtil.isD800() ? instanceD800.setBarcodeParam(param) : instanceA920.setBarcodeParam(param);
    }
}
