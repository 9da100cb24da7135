package com.dalvonor.smartpos.sdk.core.payment.cp.print;

/**
 * 小票打印通知
 */
public interface PrintStageListener {
    /**
     * 需要签名时，打印前通知
     */
    default void onReceiptReady() {
    }
}
