/*
 * Sends every static call to one LogPrinter held in a static field, so callers log without holding
 * a printer themselves. getLogger returns logger.tag(name), and the HTTP classes chain info, warn
 * or logObject straight onto that result. Adapters added with logEvent and removed with flush
 * belong to whichever printer is current; LogTags.applyLogOutFilter uses that pair to swap this
 * logger's output.
 */
package com.dalvonor.smartpos.sdk.basic.log;

import com.dalvonor.smartpos.sdk.library.c.LogPrinter;
import com.dalvonor.smartpos.sdk.library.c.LogAdapter;
import com.dalvonor.smartpos.sdk.library.c.DefaultLogPrinter;

/**
 * Same shape as SdkLogger but with its own logger field, starting as a new DefaultLogPrinter. Replacing one
 * delegate never affects the other.
 */
public final class AppLogger {
    /**
     * Static and reassignable, so every call reads whichever printer setLogger stored last.
     */
    private static LogPrinter logger = new DefaultLogPrinter();

    /**
     * Private, so the class serves only as a static front and cannot be instantiated.
     */
    private AppLogger() {
    }

    public static LogPrinter getLogger(final String name) {
        return AppLogger.logger.tag(name);
    }

    /**
     * Clears the current printer's adapters; LogTags calls it before adding one so repeated filter
     * calls do not stack adapters.
     */
    public static void flush() {
        AppLogger.logger.clearAdapters();
    }

    public static void log(final int logLevel, final String msg, final String param, final Throwable t) {
        AppLogger.logger.log(logLevel, msg, param, t);
    }

    /**
     * Adapters added earlier stay on the previous printer, so calls after the swap do not reach
     * them.
     */
    public static void setLogger(final LogPrinter logger) {
        AppLogger.logger = logger;
    }

    /**
     * Adds the adapter to the current printer, so each later call is also handled by it.
     */
    public static void logEvent(final LogAdapter e) {
        AppLogger.logger.addAdapter(e);
    }

    public static void logObject(final Object object) {
        AppLogger.logger.logObject(object);
    }

    public static void info(final String source, final Object... parameters) {
        AppLogger.logger.info(source, parameters);
    }

    public static void logThrowable(final Throwable t, final String source, final Object... parameters) {
        AppLogger.logger.logThrowable(t, source, parameters);
    }

    public static void warn(final String source) {
        AppLogger.logger.warn(source);
    }

    /**
     * Calls the logger's logThrowable, with null as its first argument.
     */
    public static void logWithFormat(final String format, final Object... parameters) {
        AppLogger.logger.logThrowable(null, format, parameters);
    }

    public static void trace(final String source) {
        AppLogger.logger.trace(source);
    }

    public static void warnFormat(final String source, final Object... parameters) {
        AppLogger.logger.warnFormat(source, parameters);
    }

    public static void errorFormat(final String source, final Object... parameters) {
        AppLogger.logger.errorFormat(source, parameters);
    }

    public static void debugFormat(final String source, final Object... parameters) {
        AppLogger.logger.debugFormat(source, parameters);
    }

    public static void infoFormat(final String source, final Object... parameters) {
        AppLogger.logger.infoFormat(source, parameters);
    }
}
