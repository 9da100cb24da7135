package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of opening a network link.
 */
public interface OnOpenNetworkListener extends ListenerInterface {
    void onOpenResult(int ret);
}
