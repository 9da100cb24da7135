package com.dalvonor.smartpos.sdk.api;

/** Result of an SDK call: a JSON string {"code", "msg", "data"}. */
public interface BillPaymentCallback {
    void onSuccess(String result);

    void onFailed(String result);

    /** The user left the SDK's screen before the trade finished; reported as a failure unless overridden. */
    default void onCancel(String result) {
        onFailed(result);
    }
}
