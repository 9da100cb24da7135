/*
 * Combines six UI listener interfaces into the one type a screen implements for the card-present
 * flow. CpPaymentFlow keeps it and hands it to each step's manager. The defaults let a screen skip
 * the card prompt and close the sign-in progress through its general hideProgress.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.process;

import com.dalvonor.smartpos.sdk.core.payment.cp.pin.PinUiListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.print.PrintControlListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.readcard.ReadCardListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.signup.SignUpListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.trade.TradeListener;
import com.dalvonor.smartpos.sdk.core.payment.cp.events.ui.QrCodeListener;

/**
 * 界面事件监听
 * 
 */
public interface CpFlowCallback extends PinUiListener, PrintControlListener, ReadCardListener, QrCodeListener, SignUpListener, TradeListener {

    /** The card prompt is optional: screens without one ignore it. */
    @Override
    default void showCardPrompt() {
    }

    /**
     * No-op, matching showCardPrompt.
     */
    @Override
    default void hideCardPrompt() {
    }

    /** Sign-in shares the screen's loading dialog. */
    @Override
    default void hideSignProgress() {
        hideProgress();
    }
}
