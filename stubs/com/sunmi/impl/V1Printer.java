/*
 * Stand-in for the Sunmi V1/P1 built-in printer library (vendor SDK, not on Maven Central):
 * called members only. Text between beginTransaction and commitTransaction is buffered and goes
 * on paper (paper(), one entry per committed transaction) at commit; cancelTransaction drops it.
 * Without paper (setPaperLoaded(false)) a commit raises error -1 through the callback, as the
 * printer does, and prints nothing.
 */
package com.sunmi.impl;

import android.content.Context;

import com.sunmi.controller.ICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V1Printer {
    private static final List<String> PAPER = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean paperLoaded = true;

    private final StringBuilder transaction = new StringBuilder();
    private boolean inTransaction;
    private ICallback callback;
    private int alignment;
    private float fontSize = 24;

    public V1Printer(Context context) {
    }

    public static List<String> paper() {
        synchronized (PAPER) {
            return new ArrayList<>(PAPER);
        }
    }

    public static void setPaperLoaded(boolean loaded) {
        paperLoaded = loaded;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void printerInit() {
        alignment = 0;
        fontSize = 24;
    }

    public void printerSelfChecking() {
        if (callback != null && !paperLoaded) callback.onRaiseException(-1, "out of paper");
    }

    public synchronized void beginTransaction() {
        transaction.setLength(0);
        inTransaction = true;
    }

    public synchronized void cancelTransaction() {
        transaction.setLength(0);
        inTransaction = false;
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
        if (!paperLoaded) {
            transaction.setLength(0);
            if (callback != null) callback.onRaiseException(-1, "out of paper");
            return;
        }
        PAPER.add(transaction.toString());
        transaction.setLength(0);
        if (callback != null) callback.onRunResult(true);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public synchronized void printText(String text) {
        out(text);
    }

    public synchronized void lineWrap(int n) {
        for (int i = 0; i < n; i++) out("\n");
    }

    public synchronized void printQRCode(String data, int size) {
        out("[qr " + data + "]\n");
    }

    private void out(String s) {
        if (inTransaction) transaction.append(s);
        else if (paperLoaded) PAPER.add(s);
    }
}
