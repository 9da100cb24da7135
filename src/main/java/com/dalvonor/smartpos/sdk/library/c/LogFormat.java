/*
 * Holds immutable settings built through the Builder and applies them to each message. tag()
 * merges the default tag with a one-shot tag, and format() puts the thread name and a few caller
 * stack frames before the message.
 */
package com.dalvonor.smartpos.sdk.library.c;

/** Output format: default tag, whether to show the thread, how many stack lines to show. */
public class LogFormat {
    final boolean showThread;
    final int methodCount;
    final int methodOffset;
    final String tag;

    private LogFormat(Builder builder) {
        showThread = builder.showThread;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String tag(String oneShotTag) {
        // Example: the default "PRETTY_LOGGER" with one-shot "Pay" gives "PRETTY_LOGGER-Pay";
        // null, empty or the default itself gives just the default.
        if (oneShotTag == null || oneShotTag.isEmpty() || oneShotTag.equals(tag)) {
            return tag;
        }
        return tag + "-" + oneShotTag;
    }

    public String format(String message) {
        StringBuilder sb = new StringBuilder();
        if (showThread) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Frames start at index methodOffset + 4, which skips format itself and the logging calls
        // above it. With the defaults (offset 0, count 2), frames 4 and 5 are printed, and the
        // length check stops early on a short stack instead of indexing past its end.
        for (int i = 0; i < methodCount && methodOffset + 4 + i < trace.length; i++) {
            StackTraceElement e = trace[methodOffset + 4 + i];
            sb.append(e.getClassName()).append('.').append(e.getMethodName()).append(" (").append(e.getFileName())
                    .append(':').append(e.getLineNumber()).append(")\n");
        }
        return sb.append(message).toString();
    }

    public static class Builder {
        private boolean showThread = true;
        private int methodCount = 2;
        private int methodOffset = 0;
        private String tag = "PRETTY_LOGGER";

        public Builder showThread(boolean showThread) {
            this.showThread = showThread;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
