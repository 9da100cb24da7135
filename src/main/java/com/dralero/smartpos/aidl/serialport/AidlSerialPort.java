/*
 * Binder type for the serial port that declares no methods of its own, so holding one gives only
 * IInterface's asBinder.
 */
package com.dralero.smartpos.aidl.serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Serial port (device 8200).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlSerialPort extends IInterface {

    abstract class Stub extends Binder implements AidlSerialPort {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.serialport.AidlSerialPort";

        public Stub() {
            // Registers under DESCRIPTOR so asInterface can hand this object back.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSerialPort asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null when the binder lives in another process or holds some other interface.
            return iin instanceof AidlSerialPort ? (AidlSerialPort) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
