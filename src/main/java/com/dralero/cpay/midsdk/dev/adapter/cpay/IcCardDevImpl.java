package com.dralero.cpay.midsdk.dev.adapter.cpay;

import com.dralero.cpay.midsdk.dev.define.IIcCardDev;
import com.dralero.smartpos.aidl.iccard.AidlICCard;

/**
 * Contact IC card slot over the device service's AidlICCard.
 */
public final class IcCardDevImpl implements IIcCardDev {

    private static IcCardDevImpl instance;
    private AidlICCard device;

    private IcCardDevImpl(AidlICCard device) {
        this.device = device;
    }

    /** Null when the device service has no such device. */
    public static IcCardDevImpl getInstance(AidlICCard device) {
        if (device == null) {
            return null;
        }
        if (instance == null) {
            instance = new IcCardDevImpl(device);
        } else {
            instance.device = device;
        }
        return instance;
    }
}
