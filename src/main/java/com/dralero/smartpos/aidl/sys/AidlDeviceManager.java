package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Device manager of the terminal's device service: one binder per device id (8195 printer, 8196 IC card, 8197/8198 PIN pad, 8199 RF card, 8200 serial port, 8204 cash box, 8211 customer display, 8213 EMV kernel).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlDeviceManager extends IInterface {

    IBinder getDevice(int deviceType) throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceManager {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.AidlDeviceManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlDeviceManager ? (AidlDeviceManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
