/*
 * Carries a scanned code over the event bus to the deduction screen, which reads it in onCodeBack.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

public class OffCodeEvent {
    private String code;

    public OffCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
