package com.dalvonor.smartpos.sdk.library.c;

/** Log output: isLoggable(level, tag) says whether to write, log(level, tag, message) writes. */
public interface LogAdapter {
    boolean isLoggable(int logLevel, String tag);

    void log(int logLevel, String tag, String message);
}
