package com.dorsaza.upos.uapi.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.printer.OnPrintListener;
import com.dorsaza.upos.uapi.device.printer.Printer;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the POS device service: the receipt printer. Text, images, feeds and
 * cuts are buffered as lines of a page; startPrint moves the page to the printed receipts and
 * reports 0, or reports 240 (out of paper) when the test has taken the paper out. getStatus is 0
 * with paper and 240 without.
 */
public class PrinterDevice extends Printer.Stub {

    public static final int STATUS_OK = 0;
    public static final int STATUS_NO_PAPER = 240;

    private final List<String> mPage = new ArrayList<String>();
    private final List<List<String>> mReceipts = new ArrayList<List<String>>();
    private boolean mHasPaper = true;
    private int mGray = -1;

    @Override
    public synchronized int initPrinter() {
        mPage.clear();
        return mHasPaper ? STATUS_OK : STATUS_NO_PAPER;
    }

    @Override
    public synchronized int getStatus() {
        return mHasPaper ? STATUS_OK : STATUS_NO_PAPER;
    }

    @Override
    public synchronized void setConfig(Bundle config) {
        if (config != null && config.containsKey("graylevel")) {
            mGray = config.getInt("graylevel");
        }
    }

    @Override
    public synchronized int appendPrnStr(String text, int fontSize, boolean bold) {
        mPage.add("TEXT size=" + fontSize + (bold ? " bold" : "") + ": " + text);
        return 0;
    }

    @Override
    public synchronized int appendImage(Bitmap bitmap) {
        mPage.add("IMAGE " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    @Override
    public synchronized void feedPaper(int num, int unit) {
        mPage.add("FEED " + num + (unit == 0 ? " lines" : " dots"));
    }

    @Override
    public synchronized void cutPaper() {
        mPage.add("CUT");
    }

    @Override
    public void startPrint(OnPrintListener listener) throws RemoteException {
        int ret;
        synchronized (this) {
            if (mHasPaper) {
                mReceipts.add(new ArrayList<String>(mPage));
                mPage.clear();
                ret = STATUS_OK;
            } else {
                ret = STATUS_NO_PAPER;
            }
        }
        if (listener != null) {
            listener.onPrintResult(ret);
        }
    }

    public synchronized List<List<String>> getReceipts() {
        return new ArrayList<List<String>>(mReceipts);
    }

    public synchronized int getGray() {
        return mGray;
    }

    public synchronized void setPaper(boolean hasPaper) {
        mHasPaper = hasPaper;
    }
}
