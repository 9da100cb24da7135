/*
 * Wraps an Ethernet module object in a Binder: the constructor pairs the object with DESCRIPTOR,
 * and asInterface resolves an IBinder back to it by that string.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.ethernet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Ethernet module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UEthernet extends IInterface {

    abstract class Stub extends Binder implements UEthernet {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.ethernet.UEthernet";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, a binder from another process, or an owner that is not a
         * UEthernet.
         */
        public static UEthernet asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UEthernet ? (UEthernet) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
