/*
 * Thin static wrappers that pass a tag and message to android.util.Log at debug, info and warning
 * level.
 */
package smit.sdk.sm40.common;

import android.util.Log;

public final class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
