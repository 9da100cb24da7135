package com.fennevia.xma.smartpos.apiservice.aidl.tms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Terminal management (app install) module.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UTMS extends IInterface {

    abstract class Stub extends Binder implements UTMS {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.tms.UTMS";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UTMS asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UTMS ? (UTMS) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
