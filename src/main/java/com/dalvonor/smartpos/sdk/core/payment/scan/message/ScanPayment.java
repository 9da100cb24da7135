/*
 * Declares the scan payment type as a BasePayment subclass adding no members.
 */
package com.dalvonor.smartpos.sdk.core.payment.scan.message;

import com.dalvonor.smartpos.sdk.core.payment.BasePayment;

public class ScanPayment extends BasePayment {
}
