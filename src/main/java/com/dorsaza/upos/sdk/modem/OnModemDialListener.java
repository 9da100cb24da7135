package com.dorsaza.upos.sdk.modem;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of a modem dial.
 */
public interface OnModemDialListener extends ListenerInterface {
    void onConnectResult(int ret);
}
