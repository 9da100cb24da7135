package com.dralero.cpay.midsdk.dev.define.system;

/**
 * Told of every touch on the screen, with the touch event code.
 */
public interface GlobalTouchListener {

    void onTouch(int event);
}
