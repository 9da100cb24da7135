package com.dalvonor.smartpos.sdk.core.payment.cp.events.ui;

import android.graphics.Bitmap;

import com.dalvonor.smartpos.sdk.core.base.model.constants.PayInfo;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;
import com.dalvonor.smartpos.sdk.core.payment.cp.preauth.CpTxnRequest;
import com.dalvonor.smartpos.sdk.core.payment.cp.helper.PaymentUtils;

/**
 * Chooses between showing a QR code and skipping it. The callback is required; the listener may be
 * null.
 */
public class QrCodeManager {

    private QrCodeCallback callback;
    private QrCodeListener listener;

    public QrCodeManager(QrCodeCallback callback, QrCodeListener listener) {
        this.callback = callback;
        this.listener = listener;
    }


    /**
     * request must not be null. Its txnTypeSource, together with currAmount, decides the branch
     * through isQrCodeAllowed.
     */
    public void handleQrCodeResult(final CpTxnRequest request, String currAmount) {
        if (isQrCodeAllowed(request.txnTypeSource, currAmount)) {
            Bitmap bitmap = null;
            // switch display to QR code mode
            callback.showQrCode(bitmap);
        } else {
            // QR code is not allowed
            if (listener != null) {
                listener.onQrCodeSkipped();
            }
        }
    }


    /**
     * QR code is allowed only if all of the following hold: <br>
     * 1. must be purchase transactions <br>
     * 2. not a post auth type <br>
     * 3. skip signature is enabled <br>
     * 4. amount is within the skip signature limit ({@link PaymentConfig#isWithinSkipSignatureLimit(String)})  <br>
     */
    private static boolean isQrCodeAllowed(PayInfo txnTypeSource, String currAmount) {
        // && short-circuits, so the limit check on currAmount runs only after the other three
        // conditions hold.
        return PaymentUtils.isPurchaseLike(txnTypeSource) && !PaymentUtils.isPostAuthType(txnTypeSource) && PaymentConfig.isSkipSignatureEnabled() && PaymentConfig.isWithinSkipSignatureLimit(currAmount);
    }
}
