/*
 * Callback contract for one PIN entry started by AidlPinPad.getPin: onReadingPin reports progress
 * as digits are typed, and the entry then ends with the PIN block, a cancel, a timeout, an
 * exception or a coded error. Implementations extend Stub.
 */
package com.dralero.smartpos.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * PIN entry progress of AidlPinPad.getPin.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface PinPadInputPinCallback extends IInterface {

    void onReadingPin(int length, String data) throws RemoteException;

    void onReadPinCancel() throws RemoteException;

    void onReadPinException() throws RemoteException;

    void onReadPinSuccess(byte[] pinBlock) throws RemoteException;

    void onReadPinTimeout() throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements PinPadInputPinCallback {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pinpad.PinPadInputPinCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR; asInterface relies on that to return it from
            // its binder.
            attachInterface(this, DESCRIPTOR);
        }

        public static PinPadInputPinCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null for a binder from another process, since such a binder has no local interface.
            return iin instanceof PinPadInputPinCallback ? (PinPadInputPinCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
