/*
 * Receives the formatted transaction result once printing finishes or is skipped.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.print;

import com.dalvonor.smartpos.sdk.core.payment.cp.helper.CpResultCallback;

public interface PrintDataListener extends CpResultCallback {
    void onPrintData(final String result);
}
