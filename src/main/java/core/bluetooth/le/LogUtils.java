/*
 * Wraps android.util.Log behind the public logEnabled switch. d, debug and log all write at debug
 * level, and trace writes at verbose; each writes only while the switch is on. info always writes.
 */
package core.bluetooth.le;

import android.util.Log;

/**
 * SDK log; debug lines are written only after logEnabled is set (Smit.openLog).
 */
public class LogUtils {
    public static boolean logEnabled = false;

    public static void d(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        if (logEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
