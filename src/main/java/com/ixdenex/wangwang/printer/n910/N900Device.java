/*
 * Wraps the Newland device manager in one process-wide object and hands out the terminal's printer
 * and contactless card modules from the device that manager currently holds. getInstance creates
 * the object on its first call and initialises the manager with the application context.
 * connectDevice then opens the link. isDeviceAlive, getPrinter and getRFCardModule all read the
 * manager's current device, so whenever it has none they report false or null.
 */
package com.ixdenex.wangwang.printer.n910;

import android.content.Context;

import com.calrovel.util.L;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceManager;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;

/**
 * The Newland N900/N910 terminal's own hardware (printer, M1 card reader), reached through the
 * Newland device manager. connectDevice blocks, so callers run it on their own thread.
 */
public class N900Device {
    private static N900Device instance;
    private final DeviceManager deviceManager;

    private N900Device(Context context) {
        deviceManager = DeviceManager.getInstance();
        deviceManager.init(context.getApplicationContext());
    }

    public static synchronized N900Device getInstance(Context context) {
        if (instance == null) instance = new N900Device(context);
        return instance;
    }

    public void connectDevice() {
        try {
            deviceManager.connect();
        } catch (Exception e) {
            L.e("设备连接异常：" + e);
        }
    }

    public boolean isDeviceAlive() {
        Device device = deviceManager.getDevice();
        return device != null && device.isAlive();
    }

    public Printer getPrinter() {
        return (Printer) module(ModuleType.COMMON_PRINTER);
    }

    public K21RFCardModule getRFCardModule() {
        return (K21RFCardModule) module(ModuleType.COMMON_RFCARDREADER);
    }

    private Object module(ModuleType type) {
        Device device = deviceManager.getDevice();
        return device == null ? null : device.getStandardModule(type);
    }
}
