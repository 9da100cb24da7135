package com.dorsaza.upos.sdk.atm.cashservice.system;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * CNMD050 calls onStatus with 0 after the service connects, and with 1 on disconnect or a refused
 * bind.
 */
public interface OnCashServiceStatusListener extends ListenerInterface {
    /**
     * This listener method callback the bind status.
     *
     * @param status It indicates the bind status: 0-bind success; 1-bind failed.
     */
    void onStatus(int status);

    /**
     * This listener method callback the init status.
     *
     * @param status It indicates the init status.
     */
    void onInitStatus(int status);
    void onOpenContentStatus(int status);
}
