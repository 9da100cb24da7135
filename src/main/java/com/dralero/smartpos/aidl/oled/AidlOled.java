/*
 * Defines the customer display interface, with no calls declared, and a Stub that ties an
 * implementation to its binder under its descriptor string.
 */
package com.dralero.smartpos.aidl.oled;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Customer display (device 8211).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlOled extends IInterface {

    abstract class Stub extends Binder implements AidlOled {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.oled.AidlOled";

        public Stub() {
            // Attaching under DESCRIPTOR is what makes queryLocalInterface return this object.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlOled asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test turns a missing or foreign local object into null.
            return iin instanceof AidlOled ? (AidlOled) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
