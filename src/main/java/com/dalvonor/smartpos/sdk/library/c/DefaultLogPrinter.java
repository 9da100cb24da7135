/*
 * Every convenience method picks an Android log level and calls the private helper. The helper
 * takes the one-shot tag and applies String.format, then passes the result to the synchronized log
 * method. That method appends any throwable's stack trace, replaces empty text, and hands the
 * message to each adapter that accepts the level and tag. The adapter list is changed without
 * locking, while the one-shot tag is kept per thread.
 */
package com.dalvonor.smartpos.sdk.library.c;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The logger: formats a message and hands it to every adapter that accepts its level and tag. */
public class DefaultLogPrinter implements LogPrinter {
    private final List<LogAdapter> adapters = new ArrayList<>();
    /**
     * The tag is per thread, so a tag set on one thread is used only by that thread's next helper
     * call. The helper removes it afterwards, so it applies once.
     */
    private final ThreadLocal<String> oneShotTag = new ThreadLocal<>();

    @Override
    public LogPrinter tag(String tag) {
        if (tag != null) {
            oneShotTag.set(tag);
        }
        return this;
    }

    @Override
    public void clearAdapters() {
        adapters.clear();
    }

    @Override
    public synchronized void log(int logLevel, String tag, String message, Throwable t) {
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            message = (message == null ? "" : message + " : ") + sw;
        }
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(logLevel, tag)) {
                adapter.log(logLevel, tag, message);
            }
        }
    }

    @Override
    public void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    @Override
    public void logObject(Object object) {
        String text;
        // Object arrays print their elements, nested ones included, through deepToString;
        // primitive arrays fall to String.valueOf, which gives only type and hash text.
        if (object != null && object.getClass().isArray()) {
            text = object instanceof Object[] ? Arrays.deepToString((Object[]) object) : String.valueOf(object);
        } else {
            text = String.valueOf(object);
        }
        log(Log.DEBUG, null, text);
    }

    @Override
    public void info(String message, Object... args) {
        // This logs at DEBUG, not INFO; only infoFormat uses Log.INFO.
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void logThrowable(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    @Override
    public void warn(String message) {
        log(Log.WARN, null, message);
    }

    @Override
    public void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    /** JSON text, pretty-printed when it parses. */
    @Override
    public void trace(String json) {
        String text = json;
        try {
            // A null json throws here and is caught below, so text stays null and the output
            // becomes the empty-message placeholder.
            String s = json.trim();
            if (s.startsWith("{")) {
                text = new JSONObject(s).toString(2);
            } else if (s.startsWith("[")) {
                text = new JSONArray(s).toString(2);
            }
        } catch (Exception e) {
            // not JSON: logged as given
        }
        log(Log.DEBUG, null, text);
    }

    @Override
    public void debugFormat(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void warnFormat(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void errorFormat(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void infoFormat(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    private void log(int level, Throwable t, String message, Object... args) {
        String tag = oneShotTag.get();
        oneShotTag.remove();
        String text = message;
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException e) {
                text = message + " " + Arrays.toString(args);
            }
        }
        log(level, tag, text, t);
    }
}
