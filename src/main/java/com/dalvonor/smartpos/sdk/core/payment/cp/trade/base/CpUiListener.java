/*
 * UI hooks the manager calls on start, response, retry and loading.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.trade.base;

public interface CpUiListener {
    void onStart();

    void setLoading(boolean success);

    void onResponseReceived();

    void onRetry();
}
