package com.dalvonor.smartpos.sdk.core.payment.cp.events.ui;

import android.graphics.Bitmap;

/**
 * Implemented by the display side that switches to QR code mode.
 */
public interface QrCodeCallback {

    /**
     * show qrcode if qrcode payment is allowed
     * @param bitmap need show bitmap
     */
    void showQrCode(Bitmap bitmap);

}
