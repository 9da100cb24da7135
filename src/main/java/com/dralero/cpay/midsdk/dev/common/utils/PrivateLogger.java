package com.dralero.cpay.midsdk.dev.common.utils;

import android.util.Log;

/**
 * The SDK's logger: writes to the Android log under the caller's tag.
 */
public class PrivateLogger {

    private static final PrivateLogger DEFAULT = new PrivateLogger();

    public static PrivateLogger getDefaultInstance() {
        return DEFAULT;
    }

    public void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
