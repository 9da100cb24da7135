/*
 * Holds the tag strings that the HTTP classes pass to getLogger, plus two switches that replace a
 * logger's output adapter. Out applies to AppLogger and In to SdkLogger.
 */
package com.dalvonor.smartpos.sdk.basic.log;

import com.dalvonor.smartpos.sdk.library.c.AndroidLogAdapter;
import com.dalvonor.smartpos.sdk.library.c.LogFormat;

public class LogTags {
    public static final String sdkRequestTag = "SDK_REQUEST";
    public static final String clientBizTag = "CLIENT_BIZ";
    public static final String httpErrorTag = "HTTP_ERROR";
    public static final String httpRequestTag = "HTTP_REQUEST";
    public static final String httpResponseTag = "HTTP_RESPONSE";
    public static final String sdkResponseTag = "SDK_RESPONSE";
    public static final String sdkDeviceTag = "SDK_DEVICE";

    /**
     * Flushes first, so after any number of calls AppLogger keeps only this one adapter from here.
     */
    public static void applyLogOutFilter(final boolean value) {
        final LogFormat filter = LogFormat.newBuilder().showThread(false).methodCount(0).methodOffset(0).tag("LOG_OUT").build();
        AppLogger.flush();
        AppLogger.logEvent(new AndroidLogAdapter(filter) {
            @Override
            public boolean isLoggable(final int logLevel, final String tag) {
                // Ignores level and tag: true lets every message through this adapter, and false
                // stops all of them.
                return value;
            }
        });
    }

    /**
     * Same as applyLogOutFilter, but for SdkLogger under the LOG_IN tag.
     */
    public static void applyLogInFilter(final boolean value) {
        final LogFormat filter = LogFormat.newBuilder().showThread(false).methodCount(0).methodOffset(0).tag("LOG_IN").build();
        SdkLogger.flush();
        SdkLogger.logEvent(new AndroidLogAdapter(filter) {
            @Override
            public boolean isLoggable(final int logLevel, final String tag) {
                return value;
            }
        });
    }
}
