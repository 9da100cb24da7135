package com.dalvonor.smartpos.sdk.core.payment.cp.signup;

/**
 * callback for UI side
 */
public interface SignUpListener {

    void hideSignProgress();

    void showError(String errorCode, String message);

}
