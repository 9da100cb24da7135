/*
 * Defines the contact IC card interface, which declares no calls of its own, and a Stub that binds
 * an implementation to its binder.
 */
package com.dralero.smartpos.aidl.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Contact IC card (device 8196).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlICCard extends IInterface {

    abstract class Stub extends Binder implements AidlICCard {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.iccard.AidlICCard";

        public Stub() {
            // Without this registration, asInterface on this binder would return null.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlICCard asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // If the binder holds anything else, or nothing, the result is null instead of a cast
            // failure.
            return iin instanceof AidlICCard ? (AidlICCard) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
