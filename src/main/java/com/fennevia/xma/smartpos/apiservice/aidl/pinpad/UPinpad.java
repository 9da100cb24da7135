/*
 * Lets a PIN pad object serve as its own Binder and be retrieved from that binder by DESCRIPTOR
 * through asInterface.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * PIN pad module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UPinpad extends IInterface {

    abstract class Stub extends Binder implements UPinpad {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.pinpad.UPinpad";

        public Stub() {
            // Pairs this object with DESCRIPTOR; asInterface depends on it.
            attachInterface(this, DESCRIPTOR);
        }

        public static UPinpad asInterface(IBinder obj) {
            // A null binder skips the lookup.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Yields null unless the registered owner is a UPinpad.
            return iin instanceof UPinpad ? (UPinpad) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
