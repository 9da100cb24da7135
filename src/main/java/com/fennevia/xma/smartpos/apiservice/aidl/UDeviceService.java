/*
 * Binder contract of a device service that returns module binders (beeper, LED, card readers,
 * printer, scanners, PIN pad, EMV, TMS, serial port, Ethernet, algorithms and others), plus client
 * register and unregister, log levels and a version string. Each returned IBinder becomes its
 * module interface through that module's Stub.asInterface, for example
 * UAlgorithm.Stub.asInterface(getAlgorithm()).
 */
package com.fennevia.xma.smartpos.apiservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Bundle;
import android.os.RemoteException;

import com.fennevia.xma.smartpos.apiservice.aidl.pinpad.KAPId;

/**
 * Wellpay device service: hands out one binder per device module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UDeviceService extends IInterface {

    /**
     * Takes the client's own binder along with a Bundle of options; unregister takes only a
     * Bundle.
     */
    void register(Bundle param, IBinder clientBinder) throws RemoteException;

    void unregister(Bundle param) throws RemoteException;

    void setLogLevel(int logcatLevel, int recordLevel) throws RemoteException;

    String getVersion() throws RemoteException;

    IBinder getDeviceManager() throws RemoteException;

    IBinder getBeeper() throws RemoteException;

    IBinder getLed(Bundle param) throws RemoteException;

    IBinder getMagReader() throws RemoteException;

    IBinder getICReader(int driverId, Bundle param) throws RemoteException;

    IBinder getRFReader(Bundle param) throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    IBinder getScanner(int cameraId) throws RemoteException;

    /**
     * Unlike most getters here, this one needs a KAPId, a key system number and a device name.
     */
    IBinder getPinpad(KAPId kapId, int keySystem, String deviceName) throws RemoteException;

    IBinder getEMV() throws RemoteException;

    IBinder getTMS() throws RemoteException;

    IBinder getParamFile(String moduleName, String fileName) throws RemoteException;

    IBinder getSerialPort(String deviceType) throws RemoteException;

    IBinder getEthernet() throws RemoteException;

    IBinder getLKITool() throws RemoteException;

    IBinder getAlgorithm() throws RemoteException;

    IBinder getInnerScanner() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceService {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.UDeviceService";

        public Stub() {
            // Registers under DESCRIPTOR, which must equal the string that asInterface queries.
            attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null for a binder from another process, whose queryLocalInterface finds nothing, and
            // for a local object of another interface.
            return iin instanceof UDeviceService ? (UDeviceService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
