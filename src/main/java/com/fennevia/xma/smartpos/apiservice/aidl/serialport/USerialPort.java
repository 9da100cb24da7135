/*
 * Registers a serial port object on its own Binder under DESCRIPTOR and maps an IBinder back to
 * that object via asInterface.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Serial port module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface USerialPort extends IInterface {

    abstract class Stub extends Binder implements USerialPort {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.serialport.USerialPort";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USerialPort asInterface(IBinder obj) {
            // A null binder, a binder from another process and an owner of another type all give
            // null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof USerialPort ? (USerialPort) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub object is itself the binder it registers on.
            return this;
        }
    }
}
