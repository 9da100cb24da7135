/*
 * Stand-in for the LKL cloud-POS device service app (not available): a bound service whose
 * binder hands out a printer that keeps every line it is asked to print (paper()) and a system
 * binder that reports Build.SERIAL. With no paper loaded (setPaperLoaded(false)) the printer
 * answers onError(1) and prints nothing, as the device does.
 * Bind with new Intent(ACTION).setPackage(PACKAGE) once the service is declared in the manifest.
 */
package com.lkl.cloudpos.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.aidl.printer.AidlPrinterListener;
import com.lkl.cloudpos.aidl.printer.PrintItemObj;
import com.lkl.cloudpos.aidl.system.AidlSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LklDeviceService extends Service {
    public static final String ACTION = "lkl_cloudpos_mid_service";
    public static final String PACKAGE = "com.lkl.cloudpos.service";

    private static final List<String> PAPER = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean paperLoaded = true;

    /** Everything printed so far, one entry per print item ("[bitmap WxH]" for images). */
    public static List<String> paper() {
        synchronized (PAPER) {
            return new ArrayList<>(PAPER);
        }
    }

    public static void clearPaper() {
        PAPER.clear();
    }

    public static void setPaperLoaded(boolean loaded) {
        paperLoaded = loaded;
    }

    public static final AidlPrinter.Stub PRINTER = new AidlPrinter.Stub() {
        @Override
        public void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException {
            if (!paperLoaded) {
                if (listener != null) listener.onError(1);
                return;
            }
            for (PrintItemObj item : items) PAPER.add(item.getText());
            if (listener != null) listener.onPrintFinish();
        }

        @Override
        public void printBmp(int offset, int width, int height, Bitmap bitmap, AidlPrinterListener listener) throws RemoteException {
            if (!paperLoaded) {
                if (listener != null) listener.onError(1);
                return;
            }
            PAPER.add("[bitmap " + width + "x" + height + "]");
            if (listener != null) listener.onPrintFinish();
        }
    };

    private static final AidlSystem.Stub SYSTEM = new AidlSystem.Stub() {
        @Override
        public String getSerialNo() {
            return Build.SERIAL;
        }
    };

    public static final AidlDeviceService.Stub DEVICE = new AidlDeviceService.Stub() {
        @Override
        public IBinder getPrinter() {
            return PRINTER;
        }

        @Override
        public IBinder getSystemService() {
            return SYSTEM;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return DEVICE;
    }
}
