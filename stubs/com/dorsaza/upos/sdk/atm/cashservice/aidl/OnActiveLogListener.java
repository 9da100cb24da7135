package com.dorsaza.upos.sdk.atm.cashservice.aidl;

import com.dorsaza.upos.sdk.atm.cashservice.bean.LogObject;

/**
 * Stand-in for the device service's AIDL interface OnActiveLogListener (host side of the ATM cash
 * device service "com.dorsaza.upos.sdk.atm.deviceService"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnActiveLogListener extends android.os.IInterface {
    void getActiveLog(int code, LogObject[] logObj) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnActiveLogListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.sdk.atm.cashservice.aidl.OnActiveLogListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnActiveLogListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnActiveLogListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
