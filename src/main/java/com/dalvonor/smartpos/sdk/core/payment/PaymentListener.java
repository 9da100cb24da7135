/*
 * Receives printing progress from PrintController; printType carries the receipt copy number
 * through each print round.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import com.dalvonor.smartpos.porting.SPOSException;

/**
 * 功能：打印回调接口
 *
 */
public interface PaymentListener {

    void onPrintResult(int printType, boolean printSuccess);

    void onPrintError(SPOSException e);

    void onPrintStart();

    void onPrintComplete(int printType);

}
