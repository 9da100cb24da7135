/*
 * Binder contract that reads version strings, one method per component: system, middleware, M3,
 * K21, the EMV kernel and the base platform.
 */
package com.dralero.smartpos.aidl.version;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Firmware versions of the terminal (device 8222).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlVersionHelper extends IInterface {

    String readSysVer() throws RemoteException;

    String readMidVer() throws RemoteException;

    String readM3Ver() throws RemoteException;

    String readK21Ver() throws RemoteException;

    String readEmvVer() throws RemoteException;

    String readBasePlatformVer() throws RemoteException;

    abstract class Stub extends Binder implements AidlVersionHelper {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.version.AidlVersionHelper";

        public Stub() {
            // Registers under DESCRIPTOR so asInterface can return this object from its binder.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlVersionHelper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null for a binder from another process, which has no local interface, and for a
            // local object of another interface.
            return iin instanceof AidlVersionHelper ? (AidlVersionHelper) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
