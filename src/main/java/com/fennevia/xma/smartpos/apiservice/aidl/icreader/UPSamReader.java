/*
 * Ties a PSAM reader object to its Binder so that code holding only the IBinder can recover it:
 * attachInterface in the constructor records it, and asInterface queries it by DESCRIPTOR.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * PSAM card reader module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UPSamReader extends IInterface {

    abstract class Stub extends Binder implements UPSamReader {

        /**
         * Both attachInterface and queryLocalInterface use this one string, so the lookup matches
         * by construction.
         */
        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.icreader.UPSamReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPSamReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UPSamReader ? (UPSamReader) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
