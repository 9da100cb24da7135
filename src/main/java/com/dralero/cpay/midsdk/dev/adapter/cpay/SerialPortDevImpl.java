package com.dralero.cpay.midsdk.dev.adapter.cpay;

import com.dralero.cpay.midsdk.dev.define.AbsSerialPortDev;
import com.dralero.smartpos.aidl.serialport.AidlSerialPort;

/**
 * Serial port over the device service's AidlSerialPort.
 */
public final class SerialPortDevImpl extends AbsSerialPortDev {

    private static SerialPortDevImpl instance;
    private AidlSerialPort device;

    private SerialPortDevImpl(AidlSerialPort device) {
        this.device = device;
    }

    /** Null when the device service has no such device. */
    public static SerialPortDevImpl getInstance(AidlSerialPort device) {
        if (device == null) {
            return null;
        }
        if (instance == null) {
            instance = new SerialPortDevImpl(device);
        } else {
            instance.device = device;
        }
        return instance;
    }
}
