package com.dorsaza.upos.sdk.pinpad;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Pin pad input events: each key press, then the entry's result (for a PIN, the encrypted PIN block).
 */
public interface OnInputPinListener extends ListenerInterface {
    void onInputKey(byte keyCode);

    void onPinResult(int retCode, byte[] data);
}
