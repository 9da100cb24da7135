/*
 * Result codes shared by the service calls; AlgError extends them with more.
 */
package com.fennevia.xma.smartpos.apiservice.aidl;

public class BaseError {

    public static final int SUCCESS = 0;
    public static final int SERVICE_CRASH = 99;
    public static final int REQUEST_EXCEPTION = 100;
}
