// Stand-in for the POS framework's built-in thermal printer (com.pos.sdk.printer.PosPrinter):
// lays text and images into a cache with the current parameters and, on print(), moves the cache
// onto the "paper" (a list of printed jobs kept in memory, see printedJobs()) and reports the
// finished state, or the out-of-paper state when setPaper(false) took the paper away.
package com.pos.sdk.printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosPrinter {
    public static final int STATE_IDLE = 0, STATE_FINISHED = 1, STATE_NO_PAPER = 4;
    private static final List<List<String>> PRINTED = Collections.synchronizedList(new ArrayList<List<String>>());
    private static volatile boolean paper = true;

    private final int index;
    private final List<String> cache = new ArrayList<String>();
    private Parameters parameters = new Parameters();
    private EventListener listener;
    private int state = STATE_IDLE;

    public interface EventListener {
        void onCursorChanged(PosPrinter printer, int curCursor, int maxCursor, int downloadCursor, int maxDownloadCursor);

        void onError(PosPrinter printer, int statusCode, int infoCode);

        void onInfo(PosPrinter printer, int statusCode, int infoCode);
    }

    /** Print settings; each cache entry is laid out with the settings in force when it was added. */
    public static class Parameters implements Cloneable {
        int fontSize = 2, fontEffect, align, lineSpace, gray = 4, stepByKey = 1;
        String fontName = "";

        public void setFontSize(int size) { fontSize = size; }
        public void setFontEffet(int effect) { fontEffect = effect; }
        public void setPrintAlign(int a) { align = a; }
        public void setFontName(String name) { fontName = name; }
        public void setLineSpace(int space) { lineSpace = space; }
        public void setPrintGray(int g) { gray = g; }
        public void setPrintStepByKeyStroke(int state) { stepByKey = state; }
        public int getFontSize() { return fontSize; }
        public int getPrintAlign() { return align; }
        public int getPrintGray() { return gray; }
        public int getLineSpace() { return lineSpace; }

        Parameters copy() {
            try {
                return (Parameters) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private PosPrinter(int index) {
        this.index = index;
    }

    public static int getNumberOfPrinters() {
        return 1;
    }

    public static void getPrinterInfo(int index, PosPrinterInfo info) {
        info.mType = 0;
        info.mName = "built-in thermal " + index;
        info.mAddress = "";
        info.mPixelX = 384;
        info.mHavePaper = paper ? 1 : 0;
    }

    public static PosPrinter open() {
        return open(0);
    }

    public static PosPrinter open(int index) {
        return index == 0 ? new PosPrinter(0) : null;
    }

    /** Puts paper in or takes it out. */
    public static void setPaper(boolean hasPaper) {
        paper = hasPaper;
    }

    /** Everything printed so far, one list of lines per job; "[align,size,effect] text" or "[bmp] path". */
    public static List<List<String>> printedJobs() {
        synchronized (PRINTED) {
            return new ArrayList<List<String>>(PRINTED);
        }
    }

    public static void clearPrinted() {
        PRINTED.clear();
    }

    public void release() {
        cache.clear();
    }

    public synchronized void cleanCache() {
        cache.clear();
    }

    public synchronized void setOnEventListener(EventListener l) {
        listener = l;
    }

    public synchronized Parameters getParameters() {
        return parameters.copy();
    }

    public synchronized void setParameters(Parameters p) {
        parameters = p.copy();
    }

    public synchronized void addTextToCurCache(String text) {
        cache.add("[" + parameters.align + "," + parameters.fontSize + "," + parameters.fontEffect + "] " + text);
    }

    public synchronized void addBmpToCurCache(String path) {
        cache.add("[bmp] " + path);
    }

    public void getPrintStateInfo(PosPrintStateInfo info) {
        info.mState = state;
    }

    public void print() {
        EventListener l;
        synchronized (this) {
            l = listener;
            if (!paper) {
                state = STATE_NO_PAPER;
            } else {
                PRINTED.add(new ArrayList<String>(cache));
                cache.clear();
                state = STATE_FINISHED;
            }
        }
        if (l != null) {
            l.onInfo(this, state, 0);
        }
    }

    /** Prints one text at once, outside the cache. */
    public void printText(String text) {
        synchronized (this) {
            if (!paper) {
                return;
            }
            List<String> job = new ArrayList<String>();
            job.add("[" + parameters.align + "," + parameters.fontSize + "," + parameters.fontEffect + "] " + text);
            PRINTED.add(job);
        }
    }

    /** Feeds lines of paper; 0 when done. */
    public int setPrintCtrlFeed(int lines) {
        return paper ? 0 : -1;
    }

    public int setPrintCtrlFeed(int forward, int back) {
        return paper ? 0 : -1;
    }

    public int setPrintCtrlFeed(int miss, int forward, int back) {
        return paper ? 0 : -1;
    }
}
