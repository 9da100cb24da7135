/*
 * Registers an LED module object on its Binder and resolves an IBinder back to that object through
 * a descriptor lookup that only succeeds in the same process.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * LED module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface ULed extends IInterface {

    abstract class Stub extends Binder implements ULed {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.led.ULed";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ULed asInterface(IBinder obj) {
            // A null binder gives null rather than a NullPointerException from
            // queryLocalInterface.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ULed ? (ULed) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder.
            return this;
        }
    }
}
