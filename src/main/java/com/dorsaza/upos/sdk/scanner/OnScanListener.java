package com.dorsaza.upos.sdk.scanner;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of a scan: ret code and the decoded data.
 */
public interface OnScanListener extends ListenerInterface {
    void onScanResult(int ret, byte[] data);
}
