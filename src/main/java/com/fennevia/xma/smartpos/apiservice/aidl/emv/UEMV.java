/*
 * Attaches an EMV kernel object to its own Binder under DESCRIPTOR and lets callers holding that
 * binder get the object back through asInterface.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * EMV kernel module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UEMV extends IInterface {

    abstract class Stub extends Binder implements UEMV {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.emv.UEMV";

        public Stub() {
            // Registration here is what queryLocalInterface later matches against DESCRIPTOR.
            attachInterface(this, DESCRIPTOR);
        }

        public static UEMV asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder owned by another process, or by a non-UEMV object, gives null.
            return iin instanceof UEMV ? (UEMV) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
