/*
 * Exposes a single removal call that, as shown, only writes the same message to both the SDK
 * logger and the app logger under one tag.
 */
package com.dalvonor.smartpos.sdk.api;

import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;

public class BillFragmentManager {
    public BillFragmentManager() {
    }

    public void removeFragment() {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("removeFragment from Activity");
        AppLogger.getLogger("CLIENT_BIZ").logObject("removeFragment from Activity");
    }
}
