/*
 * Binds a key loading tool object to itself as a Binder; asInterface maps the binder back to it by
 * DESCRIPTOR, or gives null when nothing local is registered under that string.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.lki;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Key loading tool module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface ULKITool extends IInterface {

    abstract class Stub extends Binder implements ULKITool {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.lki.ULKITool";

        public Stub() {
            // Until this call the binder has no owner, so lookups on it return null.
            attachInterface(this, DESCRIPTOR);
        }

        public static ULKITool asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ULKITool ? (ULKITool) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
