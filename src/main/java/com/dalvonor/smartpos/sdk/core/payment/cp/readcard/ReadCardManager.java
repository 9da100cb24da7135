/*
 * Runs one card read on the device kernel and routes its outcome to the UI listener and the flow
 * callback. startReadCard shows the prompt, marks the callback as reading, and hands a
 * StartKernelTradeListener to DeviceManager2. Each of that listener's four outcomes first clears
 * the reading flag, then calls a private handler. Success hides the prompt and passes the card to
 * notifyCardRead, and cancel hides progress and reports a fail code. Error and timeout are only
 * shown through the listener, so the callback hears nothing from those two paths.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.readcard;

import android.support.annotation.NonNull;

import com.dalvonor.smartpos.porting.CardInfo;
import com.dalvonor.smartpos.porting.EntryMode;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.porting.StartKernelTradeListener;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.base.model.code.ResultCode;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;
import com.dalvonor.smartpos.sdk.core.payment.PaymentConfig;

public class ReadCardManager {

    /**
     * Format string for the logger; the message is passed as the %s argument.
     */
    private static final String TAG = "ReadCardManager--------%s";

    private ReadCardListener listener;
    private ReadCardCallback2 cardCallback;

    public ReadCardManager(@NonNull ReadCardCallback2 cardCallback, @NonNull ReadCardListener listener) {
        this.cardCallback = cardCallback;
        this.listener = listener;
    }


    private void onReadTimeout() {
        SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onTimeout");
        AppLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onTimeout");
        // read card time out
        if (listener != null) {
            // A timeout is reported to the UI only, with result code SDK_CLIENT_1023; cardCallback
            // receives no result here.
            listener.showErrorCode(ResultCode.SDK_CLIENT_1023.getCode(), ResultCode.SDK_CLIENT_1023.getMessage());
        }
    }

    private void handleReadSuccess(CardInfo cardInfo, boolean isPwdFree) {
        if (listener != null) {
            // hide read tips and progress
            listener.hideCardPrompt();
        }
        // Logs a masked card number, or an empty string when the kernel returned no CardInfo;
        // cardInfo may still be null when it reaches notifyCardRead.
        SdkLogger.getLogger("CLIENT_BIZ").info("ReadCardManager--------%s--------%s", "readCard onSuccess cardInfo: ", cardInfo == null ? "" : maskCardNo(cardInfo.cardNo));
        AppLogger.getLogger("CLIENT_BIZ").info("ReadCardManager--------%s--------%s", "readCard onSuccess isPwdFree: ", isPwdFree);
        cardCallback.notifyCardRead(cardInfo, isPwdFree);
    }

    // only the last four digits of the card number are written to the log
    private static String maskCardNo(String cardNo) {
        // Numbers of four digits or fewer are fully hidden, e.g. "1234" gives "****", while
        // "1234567890" gives "****7890".
        if (cardNo == null || cardNo.length() <= 4) {
            return "****";
        }
        return "****" + cardNo.substring(cardNo.length() - 4);
    }

    private void handleReadError(SPOSException e) {
        if (listener != null) {
            listener.showException(e);
        }
    }


    private void handleReadCancel() {
        if (listener != null) {
            // hide progress on cancel
            listener.hideProgress();
        }
        // A cancelled read ends the flow as a failure with SDK_CLIENT_1022.
        cardCallback.respondFailCode(ResultCode.SDK_CLIENT_1022.getCode(), ResultCode.SDK_CLIENT_1022.getMessage());
    }

    /**
     * transId must parse as a decimal long; otherwise Long.valueOf throws before the kernel
     * starts, but after the prompt is shown and the reading flag is set.
     */
    public void startReadCard(EntryMode entryMode, int kernelType, String transId) {
        if (listener != null) {
            listener.showCardPrompt();
        }
        cardCallback.setReading(true);

        // The read is bounded by PaymentConfig.readCardTimeout; expiry is handled in onTimeout
        // below.
        DeviceManager2.getInstance().startKernelTrade(kernelType, entryMode, Long.valueOf(transId), PaymentConfig.readCardTimeout, new StartKernelTradeListener() {
                @Override
                public void onCancel() {
                    SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onCancel");
                    AppLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onCancel");
                    // Reading is cleared before the handler runs in every outcome, so the callback
                    // is no longer reading when it is told the result.
                    cardCallback.setReading(false);
                    handleReadCancel();
                }

                @Override
                public void onError(SPOSException e) {
                    SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onError, cause of : " + e.getMessage());
                    AppLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onError, cause of "+ e.getMessage());
                    cardCallback.setReading(false);
                    handleReadError(e);
                }

                @Override
                public void onSuccess(CardInfo cardInfo, boolean isPwdFree) {
                    SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onSuccess");
                    AppLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onSuccess");
                    cardCallback.setReading(false);
                    handleReadSuccess(cardInfo, isPwdFree);
                }

                @Override
                public void onTimeout() {
                    SdkLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onTimeout");
                    AppLogger.getLogger("CLIENT_BIZ").info(TAG, "readCard onTimeout");
                    cardCallback.setReading(false);
                    onReadTimeout();
                }
            });
    }



}
