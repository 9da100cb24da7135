package com.dalvonor.smartpos.sdk.library.c;

/** Log output: a(level, tag) says whether to write, a(level, tag, message) writes. */
public interface LogAdapter {
    boolean a(int logLevel, String tag);

    void a(int logLevel, String tag, String message);
}
