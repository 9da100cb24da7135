/*
 * Declares the cash drawer call popCashBox and a Stub that a local service object extends so it
 * can be reached through a binder.
 */
package com.dralero.smartpos.aidl.cashbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Cash drawer (device 8204).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlCashBox extends IInterface {

    boolean popCashBox() throws RemoteException;

    abstract class Stub extends Binder implements AidlCashBox {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.cashbox.AidlCashBox";

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface find
            // it later.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlCashBox asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder, or one holding no local AidlCashBox, gives null.
            return iin instanceof AidlCashBox ? (AidlCashBox) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
