/*
 * Makes a magnetic stripe reader object its own Binder: the constructor records it with
 * DESCRIPTOR, and asInterface hands it back to whoever holds the IBinder.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.magreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Magnetic stripe reader module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UMagReader extends IInterface {

    abstract class Stub extends Binder implements UMagReader {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.magreader.UMagReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UMagReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only a Binder in this process answers; a remote proxy returns null here, so
            // asInterface does too.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UMagReader ? (UMagReader) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // Returned as it is, with no wrapper.
            return this;
        }
    }
}
