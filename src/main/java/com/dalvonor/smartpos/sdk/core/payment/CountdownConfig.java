package com.dalvonor.smartpos.sdk.core.payment;

/** Countdown lengths, in seconds, shown while a card trade waits for the server and then polls it. */
public class CountdownConfig {
    public static int getConsumeSeconds() {
        return PaymentConfig.getCpWaitTimeoutSeconds();
    }

    public static int getQuerySeconds() {
        return PaymentConfig.pollingTimeout / 1000;
    }
}
