/*
 * Notifies the UI side that QR code display was skipped.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.events.ui;

public interface QrCodeListener {

    void onQrCodeSkipped();
}
