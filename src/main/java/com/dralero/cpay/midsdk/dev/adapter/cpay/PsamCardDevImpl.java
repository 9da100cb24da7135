package com.dralero.cpay.midsdk.dev.adapter.cpay;

import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

/**
 * PSAM card slot, reached through the device manager.
 */
public final class PsamCardDevImpl implements IPsamCardDev {

    private static PsamCardDevImpl instance;
    private AidlDeviceManager deviceManager;

    private PsamCardDevImpl(AidlDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public static PsamCardDevImpl getInstance(AidlDeviceManager deviceManager) {
        if (instance == null) {
            instance = new PsamCardDevImpl(deviceManager);
        } else {
            instance.deviceManager = deviceManager;
        }
        return instance;
    }
}
