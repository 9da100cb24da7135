package com.dalvonor.smartpos.sdk.core.payment.cp.events.trade;

import com.dalvonor.smartpos.porting.SPOSException;

/**
 * The card screen's side of a trade: the countdown shown while the server is asked, and the
 * screen's end-of-flow hooks. The card screens name these steps differently; each canonical call
 * (startCountdown, pauseCountdown, resumeCountdown) reaches whichever name a screen implements.
 */
public interface TradeListener {
    default void startCountdown() {
        showCountdown();
    }

    default void showCountdown() {
    }

    /** Hides the countdown while an answer is handled. */
    default void pauseCountdown() {
        stopCountdown();
    }

    default void stopCountdown() {
        hideCountdown();
    }

    default void hideCountdown() {
    }

    /** Shows the countdown again for a new query round. */
    default void resumeCountdown() {
        showQueryCountdown();
    }

    default void showQueryCountdown() {
        showCountdownQuery();
    }

    default void showCountdownQuery() {
        onCountdownQuery();
    }

    default void onCountdownQuery() {
    }

    default void dismissCountdown(boolean finishActivity) {
    }

    default void setHomeKeyDisabled(boolean disabled) {
    }

    default void onQrCodeSkippedFinish() {
    }

    default void onQueryTimeoutFinish() {
    }

    default void onError3(SPOSException e) {
    }

    default void setReading(boolean reading) {
    }

    default void onFlowEnd() {
    }

    default void onFlowAbort() {
    }

    default void onStepSkipped() {
    }

    default void onFlowComplete() {
    }

    default void onSignatureRequired() {
    }

    default void onFlowClosed() {
    }
}
