package com.dalvonor.smartpos.sdk.core.payment.cp.readcard;

import com.dalvonor.smartpos.porting.SPOSException;

/**
 * UI side of card reading. Every call is skipped when ReadCardManager holds a null listener.
 */
public interface ReadCardListener {

    /**
     * Show prompt to tap card or swipe card. Paired with {@link #hideCardPrompt()}
     */
    void showCardPrompt();

    /**
     * Hide prompt to tap card or swipe card. Paired with {@link #showCardPrompt()}
     */
    void hideCardPrompt();

    /**
     * Show error
     *
     * @param errorCode error code
     * @param message   error message
     */
    void showErrorCode(String errorCode, String message);

    /**
     * Show error from exception
     */
    void showException(SPOSException e);

    /**
     * Hide progress
     */
    void hideProgress();
}
