/*
 * Binder contract for terminal settings and upkeep: package install and removal reported through
 * listener callbacks, reboot, setting the clock, switching HID and Wi-Fi, mounting storage,
 * reading serial and PSAM numbers and the local IP, touch listeners and stored logs.
 * setSystemTime, mount and umount report success as a boolean.
 */
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * System settings of the terminal (device 8203).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlSystemSettingService extends IInterface {

    /**
     * Returns no value; the outcome reaches the caller as onInstallFinished or as onInstallError
     * with a code.
     */
    void installApkBack(String path, IPackageInstallListener listener) throws RemoteException;

    void uninstallApkBack(String pkgName, IPackageUnInstallListener listener) throws RemoteException;

    void powerReboot() throws RemoteException;

    boolean setSystemTime(int year, int month, int day, int hour, int minute, int second) throws RemoteException;

    void openHID() throws RemoteException;

    void closeHID() throws RemoteException;

    void openWifi() throws RemoteException;

    void closeWifi() throws RemoteException;

    boolean mount() throws RemoteException;

    boolean umount() throws RemoteException;

    String readSerialNum() throws RemoteException;

    String getPsamNo() throws RemoteException;

    String getLocalIpAddress() throws RemoteException;

    /**
     * unregisterTouchListener takes the listener object itself, so keep the reference passed here
     * in order to remove it later.
     */
    void registerTouchListener(TouchListener listener) throws RemoteException;

    void unregisterTouchListener(TouchListener listener) throws RemoteException;

    String readStorageLog(int fileId, String path) throws RemoteException;

    abstract class Stub extends Binder implements AidlSystemSettingService {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.AidlSystemSettingService";

        public Stub() {
            // Registers under DESCRIPTOR so asInterface returns this object from its binder.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSystemSettingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null for a binder from another process, which has no local interface.
            return iin instanceof AidlSystemSettingService ? (AidlSystemSettingService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
