/*
 * Binder type for the contactless card reader that declares no methods of its own, so holding one
 * gives only IInterface's asBinder.
 */
package com.dralero.smartpos.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Contactless card (device 8199).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlRFCard extends IInterface {

    abstract class Stub extends Binder implements AidlRFCard {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.rfcard.AidlRFCard";

        public Stub() {
            // Registers under DESCRIPTOR so asInterface can hand this object back.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlRFCard asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null when the binder lives in another process or holds some other interface.
            return iin instanceof AidlRFCard ? (AidlRFCard) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
