package com.tormerix.log;

import android.util.Log;

/**
 * SDK log: lines are tagged with the calling class's simple name. Info and debug lines are written
 * only after openLog(); errors always.
 */
public class LogUtil {
    private static boolean open = false;

    public static void openLog() {
        open = true;
    }

    public static void closeLog() {
        open = false;
    }

    public static void i(Class<?> cls, String msg) {
        if (open) {
            Log.i(tag(cls), String.valueOf(msg));
        }
    }

    public static void d(Class<?> cls, String msg) {
        if (open) {
            Log.d(tag(cls), String.valueOf(msg));
        }
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(tag(cls), String.valueOf(msg));
    }

    public static void e(Class<?> cls, Throwable t) {
        Log.e(tag(cls), String.valueOf(t), t);
    }

    private static String tag(Class<?> cls) {
        return cls == null ? "tormerix" : cls.getSimpleName();
    }
}
