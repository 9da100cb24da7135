package com.fennevia.xma.smartpos.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Contactless card reader module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface URFReader extends IInterface {

    abstract class Stub extends Binder implements URFReader {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.rfreader.URFReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static URFReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof URFReader ? (URFReader) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
