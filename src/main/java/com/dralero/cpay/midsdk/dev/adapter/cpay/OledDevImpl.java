package com.dralero.cpay.midsdk.dev.adapter.cpay;

import com.dralero.cpay.midsdk.dev.define.IOledDev;
import com.dralero.smartpos.aidl.oled.AidlOled;

/**
 * Customer display over the device service's AidlOled.
 */
public final class OledDevImpl implements IOledDev {

    private static OledDevImpl instance;
    private AidlOled device;

    private OledDevImpl(AidlOled device) {
        this.device = device;
    }

    /** Null when the device service has no such device. */
    public static OledDevImpl getInstance(AidlOled device) {
        if (device == null) {
            return null;
        }
        if (instance == null) {
            instance = new OledDevImpl(device);
        } else {
            instance.device = device;
        }
        return instance;
    }
}
