/*
 * Stand-in for the Landi EPT terminal API (com.landicorp.android.eptapi, vendor SDK, not on Maven
 * Central): the built-in printer. A Progress runs its own doPrint and then every added Step
 * against the printer, then reports onFinish(0), or onFinish(240) when the paper is out
 * (setPaperLoaded(false)); a step that throws ends the job with onCrash. Printed lines are kept
 * (paper()).
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps all printed output as strings in one static list shared by every job, and each Progress
 * runs synchronously on the calling thread against a single shared Printer, iterating a copy of
 * its steps. Format, mode and auto-truncation are only stored and never change what printText,
 * println, printMid or printQrCode append.
 */
public class Printer {
    public static final int ERROR_NOPAPER = 240;
    private static final List<String> PAPER = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean paperLoaded = true;
    private static final Printer PRINTER = new Printer();

    public enum Alignment {LEFT, CENTER, RIGHT}

    public static class Format {
        public enum HzScale {SC1x1, SC1x2, SC2x1, SC2x2, SC2x3, SC3x3}

        public enum AscScale {SC1x1, SC1x2, SC2x1, SC2x2, SC2x3, SC3x3}

        private HzScale hzScale = HzScale.SC1x1;
        private AscScale ascScale = AscScale.SC1x1;

        public void setHzScale(HzScale hzScale) {
            this.hzScale = hzScale;
        }

        public void setAscScale(AscScale ascScale) {
            this.ascScale = ascScale;
        }

        public HzScale getHzScale() {
            return hzScale;
        }

        public AscScale getAscScale() {
            return ascScale;
        }
    }

    public interface Step {
        void doPrint(Printer printer) throws Exception;
    }

    public abstract static class Progress {
        private final List<Step> steps = new ArrayList<>();

        public abstract void doPrint(Printer printer) throws Exception;

        public abstract void onFinish(int error);

        public abstract void onCrash();

        public void addStep(Step step) {
            steps.add(step);
        }

        public void start() throws RequestException {
            if (!paperLoaded) {
                onFinish(ERROR_NOPAPER);
                return;
            }
            try {
                doPrint(PRINTER);
                for (Step step : new ArrayList<>(steps)) step.doPrint(PRINTER);
            } catch (Exception e) {
                onCrash();
                return;
            }
            onFinish(0);
        }
    }

    public static List<String> paper() {
        synchronized (PAPER) {
            return new ArrayList<>(PAPER);
        }
    }

    public static void setPaperLoaded(boolean loaded) {
        paperLoaded = loaded;
    }

    private Format format = new Format();
    private boolean autoTrunc;
    private int mode;

    public void setAutoTrunc(boolean autoTrunc) throws RequestException {
        this.autoTrunc = autoTrunc;
    }

    public void setMode(int mode) throws RequestException {
        this.mode = mode;
    }

    public void setFormat(Format format) throws RequestException {
        this.format = format;
    }

    public void printText(String text) throws RequestException {
        PAPER.add(text);
    }

    public void println(String text) throws RequestException {
        PAPER.add(text + "\n");
    }

    public void printMid(String text) throws RequestException {
        PAPER.add(text);
    }

    public void printQrCode(Alignment alignment, QrCode qrCode, int height) throws RequestException {
        PAPER.add("[qr " + qrCode.getData() + "]");
    }
}
