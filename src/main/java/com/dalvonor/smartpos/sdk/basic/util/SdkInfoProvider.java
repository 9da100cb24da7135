/*
 * Returns the appSecret value from Credentials unchanged as the SDK info string.
 */
package com.dalvonor.smartpos.sdk.basic.util;

import com.dalvonor.smartpos.sdk.config.Credentials;

public class SdkInfoProvider {
    public static String getSdkInfo() {
        return Credentials.appSecret;
    }
}
