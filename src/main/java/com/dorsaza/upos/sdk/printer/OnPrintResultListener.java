package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of a print job.
 */
public interface OnPrintResultListener extends ListenerInterface {
    void onPrintResult(int ret);
}
