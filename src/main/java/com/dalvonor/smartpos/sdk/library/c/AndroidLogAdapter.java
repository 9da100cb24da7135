package com.dalvonor.smartpos.sdk.library.c;

import android.util.Log;

/** Adapter writing to android.util.Log in the format LogFormat gives; subclasses decide isLoggable(level, tag). */
public abstract class AndroidLogAdapter implements LogAdapter {
    private final LogFormat format;

    public AndroidLogAdapter(LogFormat format) {
        this.format = format;
    }

    @Override
    public void log(int logLevel, String tag, String message) {
        Log.println(logLevel, format.tag(tag), format.format(message));
    }
}
