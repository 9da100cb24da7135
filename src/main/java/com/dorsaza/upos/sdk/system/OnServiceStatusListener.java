package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Device service login state: 0 logged in, 1 failed or logged out.
 */
public interface OnServiceStatusListener extends ListenerInterface {
    void onStatus(int status);
}
