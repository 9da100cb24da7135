/*
 * Chains the card reader and PIN pad from DeviceFactory into one step. readCardThenPin starts a
 * card read that accepts every card kind. When a card is found, it reports the card and then
 * starts PIN entry for that card number and amount. Every other outcome of either device becomes a
 * single onFailed call with a short reason.
 */
package com.dralero.cpay.midsdk.example;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.IPinPadDev;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinParams;

/**
 * The card and PIN jobs of the cpay middle layer, which no brand of the app calls: after
 * DeviceFactory.init, read a card (swipe, insert or tap) and then take the customer's PIN for it.
 * Results arrive on the main thread.
 */
public final class CardAndPinExample {

    /**
     * On success a caller gets onCard and then either onPin or onFailed, so onCard alone does not
     * mean the whole step worked.
     */
    public interface Result {
        void onCard(CardInfo card);

        void onPin(byte[] pinBlock);

        void onFailed(String reason);
    }

    private CardAndPinExample() {
    }

    public static void readCardThenPin(final String amount, long timeoutMs, final Result result) {
        ICardReaderDev reader = DeviceFactory.getInstance().getCardReaderDev();
        final IPinPadDev pinPad = DeviceFactory.getInstance().getPinPadDev();
        // If either device is missing, the call ends at once, before any read starts.
        if (reader == null || pinPad == null) {
            result.onFailed("device service not connected");
            return;
        }
        // timeoutMs bounds only the card read; the PIN entry gets only the card number and amount,
        // and its other PinParams fields keep their defaults.
        reader.beginReadCard(EnumReadCardType.ALL, timeoutMs, new CardReaderListener() {
            @Override
            public void onSuccess(CardInfo cardInfo) {
                result.onCard(cardInfo);
                PinParams params = new PinParams();
                params.setPan(cardInfo.getCardNo());
                params.setAmount(amount);
                // PIN entry starts from inside the card callback, so it only runs after a card was
                // read.
                pinPad.getPin(params, new PinListener() {
                    @Override
                    public void onReadingPin(int length) {
                    }

                    @Override
                    public void onConfirm(byte[] pinBlock) {
                        result.onPin(pinBlock);
                    }

                    @Override
                    public void onCanceled() {
                        result.onFailed("PIN entry cancelled");
                    }

                    @Override
                    public void onTimeout() {
                        result.onFailed("PIN entry timed out");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        result.onFailed("PIN error " + errCode + ": " + errInfo);
                    }
                });
            }

            @Override
            public void onTimeout() {
                result.onFailed("no card");
            }

            @Override
            public void onCanceled() {
                result.onFailed("card read cancelled");
            }

            // A failed swipe ends the step here rather than waiting for another swipe.
            @Override
            public void onFailure() {
                result.onFailed("card could not be read");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                result.onFailed("card error " + errCode + ": " + errInfo);
            }
        });
    }
}
