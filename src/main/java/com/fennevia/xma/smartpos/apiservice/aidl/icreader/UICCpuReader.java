package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Contact IC (CPU) card reader module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UICCpuReader extends IInterface {

    abstract class Stub extends Binder implements UICCpuReader {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.icreader.UICCpuReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UICCpuReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UICCpuReader ? (UICCpuReader) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
