package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Result of an electronic cash balance query.
 */
public interface OnGetEcBalanceListener extends ListenerInterface {
    void onGetBalance(int ret, byte[] balance);
}
