package com.dalvonor.smartpos.sdk.core.base;

/** Terminal facts read from the device at init and sent in every request's X-POS-INFO header. */
public class DeviceInfoHolder {
    /** Product model of the terminal. */
    public static String posType;
    /** Firmware version of the terminal. */
    public static String posOs;
    /** Serial number of the terminal. */
    public static String posSn;
}
