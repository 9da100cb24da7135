/*
 * Tracks print progress: onPrintStart, then onPrintSuccess and onPrintEnd, or onPrintError on
 * failure.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.print;

import com.dalvonor.smartpos.porting.SPOSException;

/**
 * 打印过程回调
 */
public interface PrintControlListener extends PrintStageListener {
    default void onPrintError(SPOSException e) {
    }

    void onPrintStart();

    void onPrintSuccess();

    /** 打印结束 */
    void onPrintEnd();
}
