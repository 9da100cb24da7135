package com.calrovel.base;

/**
 * The view side of the MVP pair, called by a presenter to show progress, messages and errors, and
 * to close.
 */
public interface BaseView {
    /**
     * Shows a generic progress indicator for an operation in the MVP View. (Don't necessarily have to use
     * a dialog!)
     *
     * @param operationName The name of the operation being performed (for the user to see while they
     * wait)
     */
     void showProgress(String operationName);
    /**
     * Variant that takes a resource ID alongside the operation name.
     */
    void showProgress(String operationName, int resID);

    /** Hides the primary progress indicator (if one was previously shown). */
    void hideProgress();

    /**
     * Shows a message.
     *
     * @param errorTitle the message text
     * @param duration how long the message is shown
     */
    void showMessage(String errorTitle, double duration);
    /**
     * Shows an error message.
     *
     * @param errorTitle the error title
     * @param errorMsg the error text
     */
    void showErrorMessage(String errorTitle, String errorMsg);

    /** Close the view. */
    void close();
}
