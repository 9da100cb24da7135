/*
 * Gives access to the printer of an N900Device. init fetches the device and starts connectDevice
 * on a new background thread, so it returns before the connection is done. getPrinter fetches the
 * device itself if init never ran. The device sits in a static field that both methods share.
 */
package com.ixdenex.wangwang.printer.n910;

import android.content.Context;

import com.newland.mtype.module.common.printer.Printer;
import com.calrovel.util.L;

public class TongLianN910InitManager {
    private static TongLianN910InitManager instance;
    /**
     * Static and shared, so whichever of init or getPrinter runs first stores the device the other
     * one uses.
     */
    private static N900Device n900Device;

    public static TongLianN910InitManager getInstance() {
        if (instance == null) {
            synchronized (TongLianN910InitManager.class) {
                if (instance == null) {
                    instance = new TongLianN910InitManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        initDevice(context);
    }


    public Printer getPrinter(Context context) {
        // Without init, the device is obtained here but connectDevice is never started.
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
            L.e("设备连接异常：" + e);
        }
    }
}
