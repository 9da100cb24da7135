package com.dorsaza.upos.uapi.service;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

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
import com.dorsaza.upos.uapi.engine.DeviceServiceEngine;
import com.dorsaza.upos.uapi.engine.OnUninstallAppListener;
import com.dorsaza.upos.uapi.network.NetWorkHandler;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the POS device service ("com.dorsaza.upos.uservice" in package
 * com.dorsaza.upos.uapi): the DeviceServiceEngine binder that the SDK's MainAction binds to, with
 * the devices of one terminal behind it. login accepts an 8-digit business id (0) and refuses
 * anything else (1); the devices answer whether or not a session is open, as the SDK checks the
 * login itself. The public fields are the devices, for a test to play the outside world
 * (insert cards, press PIN keys, show barcodes, answer on a line) and to read what the terminal
 * did (printed receipts, beeps, openings of the cash box).
 */
public class DeviceEngine extends DeviceServiceEngine.Stub {

    public static final String ACTION = "com.dorsaza.upos.uservice";
    public static final String PACKAGE = "com.dorsaza.upos.uapi";

    public final PrinterDevice printer = new PrinterDevice();
    public final PinPadDevice pinPad = new PinPadDevice();
    public final LineDevices.BeeperDevice beeper = new LineDevices.BeeperDevice();
    public final LineDevices.CashBox cashBox = new LineDevices.CashBox();
    public final LineDevices.Modem modem = new LineDevices.Modem();
    public final RadioDevices.Network network = new RadioDevices.Network();
    public final RadioDevices.Scanner scanner = new RadioDevices.Scanner();
    public final CardSlotDevices.MagReader magReader = new CardSlotDevices.MagReader();
    public final Map<Integer, CardSlotDevices.IccSlot> slots = new HashMap<Integer, CardSlotDevices.IccSlot>();
    public final Map<Integer, LineDevices.SerialPort> serialPorts = new HashMap<Integer, LineDevices.SerialPort>();
    public final EmvDevice emv;
    public final Set<String> installedApps = new HashSet<String>();

    private String mBusinessId;
    private String mClock;
    private final Map<Integer, Boolean> mLeds = new HashMap<Integer, Boolean>();
    private int mImeStatus = 1;

    public DeviceEngine() {
        for (int slot : new int[] {1, 2, 3, 4, 5, 6, 7}) {
            slots.put(slot, new CardSlotDevices.IccSlot(slot));
        }
        for (int port = 1; port <= 4; port++) {
            serialPorts.put(port, new LineDevices.SerialPort());
        }
        emv = new EmvDevice(slots.get(1), slots.get(7), pinPad);
    }

    /** The intent the SDK binds with. */
    public static Intent bindIntent() {
        Intent intent = new Intent(ACTION);
        intent.setPackage(PACKAGE);
        return intent;
    }

    public synchronized String getBusinessId() {
        return mBusinessId;
    }

    public synchronized String getClock() {
        return mClock;
    }

    public synchronized Boolean getLed(int light) {
        return mLeds.get(light);
    }

    public synchronized int getImeStatus() {
        return mImeStatus;
    }

    @Override
    public synchronized int login(Bundle data, String bussinessId) {
        if (bussinessId == null || !bussinessId.matches("[0-9]{8}")) {
            return 1;
        }
        mBusinessId = bussinessId;
        return 0;
    }

    @Override
    public synchronized int logout() {
        mBusinessId = null;
        return 0;
    }

    /** Keys are the SDK's ModuleEnum names. */
    @Override
    public Bundle getDevInfo() {
        Bundle b = new Bundle();
        b.putString("vendor", Build.MANUFACTURER);
        b.putString("model", Build.MODEL);
        b.putString("os_ver", Build.VERSION.RELEASE);
        b.putString("sn", serial());
        b.putString("service_ver", "1.0.0");
        b.putString("sdk_ver", "1.0.0");
        b.putString("is_common_sig", "false");
        return b;
    }

    private static String serial() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                // falls back below
            }
        }
        return Build.SERIAL;
    }

    /** AUTHDATA: hex SHA-256 of the serial number and the random text. */
    @Override
    public Bundle authDevice(String random) {
        Bundle b = new Bundle();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((serial() + random).getBytes("UTF-8"));
            b.putString("AUTHDATA", Hex.of(digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return b;
    }

    @Override
    public synchronized void setSystemClock(String datetime) {
        mClock = datetime;
    }

    @Override
    public synchronized void setIMEStatus(int status) {
        mImeStatus = status;
    }

    @Override
    public synchronized void setLed(int light, boolean on) {
        mLeds.put(light, on);
    }

    @Override
    public synchronized void installApp(String filePath, String activity, String appName) {
        installedApps.add(appName);
    }

    /** 0 when the package was installed and is now removed, -1 when it is unknown. */
    @Override
    public void uninstallApp(String packageName, OnUninstallAppListener listener) throws RemoteException {
        boolean removed;
        synchronized (this) {
            removed = installedApps.remove(packageName);
        }
        listener.onUninstallAppResult(removed ? 0 : -1);
    }

    @Override
    public Beeper getBeeper() {
        return beeper;
    }

    @Override
    public Printer getPrinter() {
        return printer;
    }

    @Override
    public PinPad getPinPad() {
        return pinPad;
    }

    @Override
    public EmvHandler getEmvHandler() {
        return emv;
    }

    @Override
    public IccCardReader getIccCardReader(int slotNo) {
        return slots.get(slotNo);
    }

    @Override
    public MagCardReader getMagCardReader() {
        return magReader;
    }

    @Override
    public CPUCardHandler getCPUCardHandler(IccCardReader reader) {
        return reader instanceof CardSlotDevices.IccSlot ? new CardSlotDevices.CpuHandler((CardSlotDevices.IccSlot) reader) : null;
    }

    @Override
    public M1CardHandler getM1CardHandler(IccCardReader reader) {
        return reader instanceof CardSlotDevices.IccSlot ? new CardSlotDevices.M1Handler((CardSlotDevices.IccSlot) reader) : null;
    }

    @Override
    public IndustryCardHandler getIndustryCardHandler(IccCardReader reader) {
        return reader instanceof CardSlotDevices.IccSlot
                ? new CardSlotDevices.IndustryHandler((CardSlotDevices.IccSlot) reader) : null;
    }

    @Override
    public InnerScanner getInnerScanner() {
        return scanner;
    }

    @Override
    public ModemDriver getModemDriver() {
        return modem;
    }

    @Override
    public NetWorkHandler getNetWorkHandler() {
        return network;
    }

    @Override
    public SerialPortDriver getSerialPortDriver(int portNo) {
        return serialPorts.get(portNo);
    }

    @Override
    public CashBoxDriver getCashBoxDriver() {
        return cashBox;
    }
}
