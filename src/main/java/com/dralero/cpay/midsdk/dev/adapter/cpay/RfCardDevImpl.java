package com.dralero.cpay.midsdk.dev.adapter.cpay;

import com.dralero.cpay.midsdk.dev.define.IRfCardDev;
import com.dralero.smartpos.aidl.rfcard.AidlRFCard;

/**
 * Contactless card reader over the device service's AidlRFCard.
 */
public final class RfCardDevImpl implements IRfCardDev {

    private static RfCardDevImpl instance;
    private AidlRFCard device;

    private RfCardDevImpl(AidlRFCard device) {
        this.device = device;
    }

    /** Null when the device service has no such device. */
    public static RfCardDevImpl getInstance(AidlRFCard device) {
        if (device == null) {
            return null;
        }
        if (instance == null) {
            instance = new RfCardDevImpl(device);
        } else {
            instance.device = device;
        }
        return instance;
    }
}
