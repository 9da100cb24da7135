package com.dralero.smartpos.qrscan.base;

/**
 * Told each code the scan library decoded.
 */
public interface QuickScanLibraryCallback {

    void onReceivedScanResult(String result);
}
