package com.dorsaza.upos.uapi.engine;

import android.os.Bundle;
import com.dorsaza.upos.uapi.card.cpu.CPUCardHandler;
import com.dorsaza.upos.uapi.card.industry.IndustryCardHandler;
import com.dorsaza.upos.uapi.card.mifare.M1CardHandler;
import com.dorsaza.upos.uapi.device.beeper.Beeper;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxDriver;
import com.dorsaza.upos.uapi.device.modem.ModemDriver;
import com.dorsaza.upos.uapi.device.pinpad.PinPad;
import com.dorsaza.upos.uapi.device.printer.Printer;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;
import com.dorsaza.upos.uapi.device.scanner.InnerScanner;
import com.dorsaza.upos.uapi.device.serialport.SerialPortDriver;
import com.dorsaza.upos.uapi.emv.EmvHandler;
import com.dorsaza.upos.uapi.network.NetWorkHandler;

/**
 * Stand-in for the device service's AIDL interface DeviceServiceEngine (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface DeviceServiceEngine extends android.os.IInterface {
    int login(Bundle data, String bussinessId) throws android.os.RemoteException;
    int logout() throws android.os.RemoteException;
    Bundle getDevInfo() throws android.os.RemoteException;
    Bundle authDevice(String random) throws android.os.RemoteException;
    void setSystemClock(String datetime) throws android.os.RemoteException;
    void setIMEStatus(int status) throws android.os.RemoteException;
    void setLed(int light, boolean on) throws android.os.RemoteException;
    void installApp(String filePath, String activity, String appName) throws android.os.RemoteException;
    void uninstallApp(String packageName, OnUninstallAppListener listener) throws android.os.RemoteException;
    Beeper getBeeper() throws android.os.RemoteException;
    Printer getPrinter() throws android.os.RemoteException;
    PinPad getPinPad() throws android.os.RemoteException;
    EmvHandler getEmvHandler() throws android.os.RemoteException;
    IccCardReader getIccCardReader(int slotNo) throws android.os.RemoteException;
    MagCardReader getMagCardReader() throws android.os.RemoteException;
    CPUCardHandler getCPUCardHandler(IccCardReader reader) throws android.os.RemoteException;
    M1CardHandler getM1CardHandler(IccCardReader reader) throws android.os.RemoteException;
    IndustryCardHandler getIndustryCardHandler(IccCardReader reader) throws android.os.RemoteException;
    InnerScanner getInnerScanner() throws android.os.RemoteException;
    ModemDriver getModemDriver() throws android.os.RemoteException;
    NetWorkHandler getNetWorkHandler() throws android.os.RemoteException;
    SerialPortDriver getSerialPortDriver(int portNo) throws android.os.RemoteException;
    CashBoxDriver getCashBoxDriver() throws android.os.RemoteException;

    /**
     * This Stub has no onTransact override, unlike AIDL-generated ones, so transactions arriving
     * from another process are not dispatched to these methods.
     */
    abstract class Stub extends android.os.Binder implements DeviceServiceEngine {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.engine.DeviceServiceEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Unlike AIDL-generated asInterface, which wraps a remote binder in a Proxy, this returns
         * null when queryLocalInterface finds no local object.
         */
        public static DeviceServiceEngine asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (DeviceServiceEngine) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
