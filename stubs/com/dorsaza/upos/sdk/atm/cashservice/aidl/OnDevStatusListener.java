package com.dorsaza.upos.sdk.atm.cashservice.aidl;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface OnDevStatusListener (host side of the ATM cash
 * device service "com.dorsaza.upos.sdk.atm.deviceService"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnDevStatusListener extends android.os.IInterface {
    void showResult(Bundle data) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnDevStatusListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.sdk.atm.cashservice.aidl.OnDevStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnDevStatusListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnDevStatusListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
