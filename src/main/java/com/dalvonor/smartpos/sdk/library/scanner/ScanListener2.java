/*
 * Callbacks for a scan session: result, timeout, progress text and error text.
 */
package com.dalvonor.smartpos.sdk.library.scanner;

public interface ScanListener2 {

    void onTimeout();

    void onResult(String qrText);

    void onInfo(String info);

    void onError(String qrText);

}
