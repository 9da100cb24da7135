/*
 * Static helpers that read the terminal's device information through the DeviceManager2 singleton.
 * Each lookup wraps the delegate with an init/finish pair, so the device is opened only for the
 * read. loadDeviceInfo keeps the raw result in a shared static field. queryDeviceInfo copies it
 * into a new BLDeviceInfo for the caller.
 */
package com.dalvonor.smartpos.sdk.core.device;

import android.content.Context;

import com.dalvonor.smartpos.porting.DeviceInfo;
import com.dalvonor.smartpos.sdk.api.model.BLDeviceInfo;

/**
 * Utility Provider to launch device functions.
 */
public class DeviceInfoHelper {

    /**
     * Written only by loadDeviceInfo; it stays null until that runs, or if the delegate returned
     * null.
     */
    public static DeviceInfo deviceInfo = null;

    /**
     * Finish device.
     */
    public static void finishDevice() {
        DeviceManager2.getInstance()
                      .finish();
    }

    /**
     * Device initialization.
     *
     * @param context for operating android system.
     */
    public static void initDevice(Context context) {
        DeviceManager2.getInstance()
                      .init(context);
    }

    /**
     * The read happens between initDevice and finishDevice, so the device is released again before
     * this returns.
     */
    public static void loadDeviceInfo(Context context) {
        initDevice(context);
        deviceInfo = DeviceManager2.getInstance()
                                   .getDeviceInfo();
        finishDevice();
    }

    public static BLDeviceInfo queryDeviceInfo(Context context) {
        initDevice(context);
        // This local shadows the static field, so queryDeviceInfo never updates the cached value
        // that loadDeviceInfo keeps.
        DeviceInfo deviceInfo = DeviceManager2.getInstance()
                                              .getDeviceInfo();
        finishDevice();
        // Stays null when the delegate returns no info, so callers must handle a null result.
        BLDeviceInfo bDeviceInfo = null;
        if (deviceInfo != null) {
            bDeviceInfo = new BLDeviceInfo();
            bDeviceInfo.manufacturer = deviceInfo.manufacturer;
            bDeviceInfo.productModel = deviceInfo.productModel;
            bDeviceInfo.sn = deviceInfo.sn;
            bDeviceInfo.PID = deviceInfo.PID;
            bDeviceInfo.firmwareVer = deviceInfo.firmwareVer;
            bDeviceInfo.isSupportIcCard = deviceInfo.isSupportIcCard;
            bDeviceInfo.isSupportMagCard = deviceInfo.isSupportMagCard;
            bDeviceInfo.isSupportRFCard = deviceInfo.isSupportRFCard;
            bDeviceInfo.isSupportPrint = deviceInfo.isSupportPrint;
            bDeviceInfo.isSupportScanner = deviceInfo.isSupportScanner;
            bDeviceInfo.isSupportBackScanner = deviceInfo.isSupportBackScanner;
            bDeviceInfo.isSupportFrontScanner = deviceInfo.isSupportFrontScanner;
        }
        return bDeviceInfo;
    }

}
