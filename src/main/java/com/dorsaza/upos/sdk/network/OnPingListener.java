package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of a ping.
 */
public interface OnPingListener extends ListenerInterface {
    void onPingResult(int ret);
}
