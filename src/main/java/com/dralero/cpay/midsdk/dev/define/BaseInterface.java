package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.common.utils.PrivateLogger;

/**
 * Shared by every device of the SDK: its logger and log tag.
 */
public interface BaseInterface {

    String TAG = "CpayMidSDK";

    PrivateLogger logger = PrivateLogger.getDefaultInstance();
}
