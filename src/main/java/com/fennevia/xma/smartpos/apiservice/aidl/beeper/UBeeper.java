/*
 * Lets a beeper object live inside a Binder and be found again from that binder: the constructor
 * registers it under DESCRIPTOR, and asInterface looks it up by the same string.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.beeper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Beeper module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UBeeper extends IInterface {

    abstract class Stub extends Binder implements UBeeper {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.beeper.UBeeper";

        public Stub() {
            // Must run before any asInterface lookup, or queryLocalInterface returns null.
            attachInterface(this, DESCRIPTOR);
        }

        public static UBeeper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process yields null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UBeeper ? (UBeeper) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
