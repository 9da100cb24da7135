package com.dalvonor.smartpos.sdk.library.log;

import android.util.Log;

/** Debug switch for the SDK's bundled libraries; d() writes only while debug is on. */
public class LibraryLog {
    public static boolean debug = false;

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
