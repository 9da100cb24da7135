/*
 * Writes debug, info, warning and error logs under TAG, each only while isDebug is true;
 * String.valueOf turns a null message into "null".
 */
package com.calrovel.util;

import android.util.Log;

/**
 * Short log helper under one tag.
 */
public class L {
    public static final String TAG = "wangwang";
    /**
     * Public and mutable: setting it false silences every method here.
     */
    public static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }
}
