package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

/**
 * Integer codes 1 and 2 giving why PIN entry was cancelled.
 */
public interface PinEntryCancelReason {

    int PECR_CANCELLED_BY_USER = 1;
    int PECR_LOSE_FOREGROUND = 2;
}
