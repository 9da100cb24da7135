/*
 * Sends every static call to one LogPrinter kept in a static field, so SDK code logs without
 * holding a printer itself. getLogger returns logger.tag(name), and BaseHttpRequest and
 * RequestHandler chain their info, warn and logObject calls onto that result. logEvent and flush
 * add and clear adapters on the current printer; LogTags.applyLogInFilter flushes, then adds one
 * adapter, to switch SDK output on or off.
 */
package com.dalvonor.smartpos.sdk.basic.log;

import com.dalvonor.smartpos.sdk.library.c.LogPrinter;
import com.dalvonor.smartpos.sdk.library.c.LogAdapter;
import com.dalvonor.smartpos.sdk.library.c.DefaultLogPrinter;

/**
 * Static front for one replaceable logger that starts as a new DefaultLogPrinter. AppLogger keeps its own separate
 * field, so setLogger here leaves AppLogger unchanged.
 */
public final class SdkLogger {
    /**
     * Reassignable, so each call uses whatever printer setLogger stored last.
     */
    private static LogPrinter logger = new DefaultLogPrinter();

    /**
     * Private, so the class is used only through its static methods.
     */
    private SdkLogger() {
    }

    public static LogPrinter getLogger(final String name) {
        return SdkLogger.logger.tag(name);
    }

    /**
     * Removes all adapters from the current printer; applyLogInFilter calls it first so its
     * adapter does not stack on earlier ones.
     */
    public static void flush() {
        SdkLogger.logger.clearAdapters();
    }

    public static void log(final int logLevel, final String msg, final String param, final Throwable t) {
        SdkLogger.logger.log(logLevel, msg, param, t);
    }

    public static void setLogger(final LogPrinter logger) {
        // Adapters added before this call stay on the printer being replaced and are not carried
        // over.
        SdkLogger.logger = logger;
    }

    public static void logEvent(final LogAdapter e) {
        // Attaches the adapter to the current printer, so every later call is also handled by it.
        SdkLogger.logger.addAdapter(e);
    }

    public static void logObject(final Object object) {
        SdkLogger.logger.logObject(object);
    }

    public static void info(final String source, final Object... parameters) {
        SdkLogger.logger.info(source, parameters);
    }

    public static void logThrowable(final Throwable t, final String source, final Object... parameters) {
        SdkLogger.logger.logThrowable(t, source, parameters);
    }

    public static void warn(final String source) {
        SdkLogger.logger.warn(source);
    }

    /**
     * Calls the logger's logThrowable, with null in place of the Throwable.
     */
    public static void logWithFormat(final String format, final Object... parameters) {
        SdkLogger.logger.logThrowable(null, format, parameters);
    }

    public static void trace(final String source) {
        SdkLogger.logger.trace(source);
    }

    public static void warnFormat(final String source, final Object... parameters) {
        SdkLogger.logger.warnFormat(source, parameters);
    }

    public static void errorFormat(final String source, final Object... parameters) {
        SdkLogger.logger.errorFormat(source, parameters);
    }

    public static void debugFormat(final String source, final Object... parameters) {
        SdkLogger.logger.debugFormat(source, parameters);
    }

    public static void infoFormat(final String source, final Object... parameters) {
        SdkLogger.logger.infoFormat(source, parameters);
    }
}
