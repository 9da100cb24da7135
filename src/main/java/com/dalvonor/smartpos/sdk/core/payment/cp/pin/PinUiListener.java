/*
 * Lets the PIN screen react; only onPinFailed must be implemented.
 */
package com.dalvonor.smartpos.sdk.core.payment.cp.pin;

public interface PinUiListener {
    /** 密码输入出错 */
    void onPinFailed();

    /** 输入密码超时 */
    default void onPinTimeout() {
    }

    /** 取消输入密码 */
    default void initViews() {
    }
}
