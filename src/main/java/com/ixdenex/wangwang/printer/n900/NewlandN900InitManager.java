/*
 * Gives access to the printer of an N900Device. init fetches the device and starts its connection
 * on a new background thread, so init returns before connecting ends. getPrinter fetches the
 * device itself if init has not run yet and then asks it for its printer. The device is held in a
 * static field shared by both methods.
 */
package com.ixdenex.wangwang.printer.n900;

import android.content.Context;

import com.newland.mtype.module.common.printer.Printer;
import com.ixdenex.wangwang.printer.n910.N900Device;

public class NewlandN900InitManager {
    private static NewlandN900InitManager instance;
    /**
     * Static, so every caller of getInstance sees the device stored by whichever of init or
     * getPrinter ran first.
     */
    private static N900Device n900Device;

    public static NewlandN900InitManager getInstance() {
        if (instance == null) {
            synchronized (NewlandN900InitManager.class) {
                if (instance == null) {
                    instance = new NewlandN900InitManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        initDevice(context);
    }

    public Printer getPrinter(Context context) {
        // Lets getPrinter work without init, though then connectDevice is never started here.
        if (n900Device == null) {
            n900Device = N900Device.getInstance(context);
        }
        Printer printer = n900Device.getPrinter();
        return printer;
    }

    private void initDevice(Context context) {
        n900Device = N900Device.getInstance(context);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    n900Device.connectDevice();
                }
            }).start();

        } catch (Exception e) {
        }
    }
}
