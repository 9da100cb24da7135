/*
 * Callback registered through AidlSystemSettingService.registerTouchListener: onTouch carries an
 * int event code, and onError carries no details.
 */
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface TouchListener extends IInterface {

    void onTouch(int event) throws RemoteException;

    void onError() throws RemoteException;

    abstract class Stub extends Binder implements TouchListener {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.TouchListener";

        public Stub() {
            // Ties this object to DESCRIPTOR; asInterface finds it only through that registration.
            attachInterface(this, DESCRIPTOR);
        }

        public static TouchListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so this gives null for it.
            return iin instanceof TouchListener ? (TouchListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
