package com.dalvonor.smartpos.sdk.library.c;

/**
 * Logger front used by SdkLogger and AppLogger: a(name) picks a one-shot tag, a() drops the
 * adapters, a(LogAdapter) adds one. The readable members are what callers use on getLogger(tag).
 */
public interface LogPrinter {
    LogPrinter a(String tag);

    void a();

    void a(int logLevel, String tag, String message, Throwable t);

    void a(LogAdapter adapter);

    void a(Object object);

    void a(String message, Object... args);

    void a(Throwable t, String message, Object... args);

    void b(String message);

    void b(String message, Object... args);

    void c(String message);

    void c(String message, Object... args);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void f(String message, Object... args);

    default void info(String message, Object... args) {
        a(message, args);
    }

    default void info(Object object) {
        a(object);
    }

    default void logThrowable(Throwable t, String message, Object... args) {
        a(t, message, args);
    }

    default void logObject(Object object) {
        a(object);
    }

    default void logWithFormat(String message, Object... args) {
        a((Throwable) null, message, args);
    }

    default void warn(String message) {
        b(message);
    }
}
