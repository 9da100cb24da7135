// Stand-in for the vendor service's AIDL callback OnPrinterListener (com.tormerix.aidl): told when
// a print job starts, finishes or fails.
package com.tormerix.aidl;

public interface OnPrinterListener {
    void onStart();

    void onFinish();

    void onError(int errorCode, String message);
}
