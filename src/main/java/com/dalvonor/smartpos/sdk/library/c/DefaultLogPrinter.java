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
    private final ThreadLocal<String> oneShotTag = new ThreadLocal<>();

    @Override
    public LogPrinter a(String tag) {
        if (tag != null) {
            oneShotTag.set(tag);
        }
        return this;
    }

    @Override
    public void a() {
        adapters.clear();
    }

    @Override
    public synchronized void a(int logLevel, String tag, String message, Throwable t) {
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            message = (message == null ? "" : message + " : ") + sw;
        }
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : adapters) {
            if (adapter.a(logLevel, tag)) {
                adapter.a(logLevel, tag, message);
            }
        }
    }

    @Override
    public void a(LogAdapter adapter) {
        adapters.add(adapter);
    }

    @Override
    public void a(Object object) {
        String text;
        if (object != null && object.getClass().isArray()) {
            text = object instanceof Object[] ? Arrays.deepToString((Object[]) object) : String.valueOf(object);
        } else {
            text = String.valueOf(object);
        }
        log(Log.DEBUG, null, text);
    }

    @Override
    public void a(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void a(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    @Override
    public void b(String message) {
        log(Log.WARN, null, message);
    }

    @Override
    public void b(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    /** JSON text, pretty-printed when it parses. */
    @Override
    public void c(String json) {
        String text = json;
        try {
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
    public void c(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void f(String message, Object... args) {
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
        a(level, tag, text, t);
    }
}
