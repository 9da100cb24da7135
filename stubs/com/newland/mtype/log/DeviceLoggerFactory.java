/*
 * Stand-in for the Newland ME SDK (com.newland.mtype / mtypex, vendor SDK, not on Maven Central):
 * what com.newland.me.externalpin.ExternalPinpadModule needs beside the app's mtype stand-ins.
 */
package com.newland.mtype.log;

import android.util.Log;

/** Loggers writing to the Android log under the class's simple name. */
public class DeviceLoggerFactory {
    public static DeviceLogger getLogger(Class<?> clazz) {
        final String tag = clazz.getSimpleName();
        return new DeviceLogger() {
            @Override
            public void debug(String msg) {
                Log.d(tag, String.valueOf(msg));
            }

            @Override
            public void error(String msg) {
                Log.e(tag, String.valueOf(msg));
            }

            @Override
            public void error(String msg, Throwable t) {
                Log.e(tag, String.valueOf(msg), t);
            }
        };
    }
}
