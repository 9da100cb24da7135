package com.pax.api.scanner;

/**
 * Results of a scan: each code read, then the end of the scan or its cancel.
 */
public interface ScannerListener {

    void scanOnRead(ScanResult result);

    void scanOnComplete();

    void scanOnCancel();
}
