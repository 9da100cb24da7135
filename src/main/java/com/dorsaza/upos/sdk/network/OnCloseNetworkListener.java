package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of closing a network link.
 */
public interface OnCloseNetworkListener extends ListenerInterface {
    void onCloseResult(int ret);
}
