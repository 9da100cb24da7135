/*
 * Stand-in for the LKL cloud-POS system-info AIDL (vendor SDK, not on Maven Central).
 */
package com.lkl.cloudpos.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlSystem extends IInterface {

    String getSerialNo() throws RemoteException;

    abstract class Stub extends Binder implements AidlSystem {
        public static final String DESCRIPTOR = "com.lkl.cloudpos.aidl.system.AidlSystem";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, where AIDL-generated code wraps it in a
         * proxy instead.
         */
        public static AidlSystem asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlSystem ? (AidlSystem) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
