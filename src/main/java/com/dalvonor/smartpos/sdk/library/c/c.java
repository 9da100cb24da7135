package com.dalvonor.smartpos.sdk.library.c;

import android.util.Log;

/** Adapter writing to android.util.Log in the format l gives; subclasses decide a(level, tag). */
public abstract class c implements h {
    private final l format;

    public c(l format) {
        this.format = format;
    }

    @Override
    public void a(int logLevel, String tag, String message) {
        Log.println(logLevel, format.tag(tag), format.format(message));
    }
}
