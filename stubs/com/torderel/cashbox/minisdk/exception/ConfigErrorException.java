/*
 * Stand-in for the cash-box mini SDK of the HE_ZI terminal (com.torderel.cashbox.minisdk, vendor
 * SDK, not available): called members only.
 */
package com.torderel.cashbox.minisdk.exception;

/** The SDK was used before a valid Config was handed to initAppInfo. */
public class ConfigErrorException extends Exception {
    public ConfigErrorException(String msg) {
        super(msg);
    }
}
