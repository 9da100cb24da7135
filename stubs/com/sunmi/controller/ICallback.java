/*
 * Stand-in for the Sunmi V1/P1 built-in printer library (vendor SDK, not on Maven Central):
 * called members only.
 */
package com.sunmi.controller;

/** Printer results: run result of a transaction, returned strings, errors. */
public interface ICallback {
    void onRunResult(boolean isSuccess);

    void onReturnString(String result);

    void onRaiseException(int code, String msg);
}
