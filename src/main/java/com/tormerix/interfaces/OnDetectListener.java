package com.tormerix.interfaces;

/**
 * Result of a card detection started on CardBinder: the type of card found, or an error.
 */
public interface OnDetectListener {
    void onSuccess(int cardType);

    void onError(int errorCode, String message);
}
