/*
 * Declares the printing contract: how many printers there are and which one to use, JSON print
 * jobs with bitmaps reported through OnPrinterListener, font, gray, line-space and parameter
 * settings, a cache filled by text and bitmap calls, paper stepping and a paper check. Only
 * signatures are declared here, so behaviour, threading and the meaning of return codes belong to
 * the implementing class.
 */
package com.tormerix.services;

import android.graphics.Bitmap;

import com.pos.sdk.printer.PosPrinter;
import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.define.PrinterInfo;
import com.tormerix.models.AIDLPrintModel;

import java.util.List;

/**
 * The printer interface that PrinterBinder serves to the SDK's users (JSON "spos" jobs, cache
 * printing, fonts, gray, feeding and paper state).
 */
public interface AidlPrinter {
    int getPrinterNum();
    List<PrinterInfo> getPrinterInfo();
    boolean selectPosPrinter(int index);
    void print(String json, Bitmap[] bitmap, OnPrinterListener listener);
    void printNoFeed(String json, Bitmap[] bitmap, OnPrinterListener listener);
    void printBottomFeedLine(int feedline);
    void PrintModel(AIDLPrintModel printModel, Bitmap[] bitmap);
    Bitmap getFixedBitmap(Bitmap bitmap);
    void setFontSize(int fontSize);
    void setPrintFont(String fontName);
    void setPrintFontByAsserts(String fontName);
    void setPrintGray(int gray);
    void setLineSpace(int lineSpace);
    void setParameters(PosPrinter.Parameters mParameters);
    PosPrinter.Parameters getParameters();
    void cleanCache();
    void addText(String text);
    void addBitMap(String path);
    void beginPrint(OnPrinterListener listener);
    void printText(String text);
    void PrintStep(int feedLine);
    int PrintStepI(int backTrack);
    int PrintStepByBlackTag(int positiveLineStep, int reversalLineStep);
    int PrintStepByBlackTagMax(int missLineStep, int positiveLineStep, int reversalLineStep);
    boolean queryIfHavePaper();
    /**
     * Takes the same OnPrinterListener type that print, printNoFeed and beginPrint take.
     */
    void refreshCallBack(OnPrinterListener callback);
}
