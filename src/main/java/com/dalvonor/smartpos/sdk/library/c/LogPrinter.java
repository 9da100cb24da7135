/*
 * Declares the calls that DefaultLogPrinter implements; the two default methods only forward,
 * info(Object) to logObject and logWithFormat to logThrowable with no throwable.
 */
package com.dalvonor.smartpos.sdk.library.c;

/**
 * Logger front used by SdkLogger and AppLogger: tag(name) picks a one-shot tag, clearAdapters()
 * drops the adapters, addAdapter adds one.
 */
public interface LogPrinter {
    LogPrinter tag(String tag);

    void clearAdapters();

    void log(int logLevel, String tag, String message, Throwable t);

    void addAdapter(LogAdapter adapter);

    void logObject(Object object);

    void info(String message, Object... args);

    void logThrowable(Throwable t, String message, Object... args);

    void warn(String message);

    void warn(String message, Object... args);

    void trace(String message);

    void debugFormat(String message, Object... args);

    void warnFormat(String message, Object... args);

    void errorFormat(String message, Object... args);

    void infoFormat(String message, Object... args);

    default void info(Object object) {
        logObject(object);
    }

    default void logWithFormat(String message, Object... args) {
        // With a null throwable, an implementation such as DefaultLogPrinter still logs at its
        // error level but appends no stack trace.
        logThrowable(null, message, args);
    }
}
