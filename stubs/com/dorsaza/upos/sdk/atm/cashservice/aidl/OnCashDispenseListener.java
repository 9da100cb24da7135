package com.dorsaza.upos.sdk.atm.cashservice.aidl;

import com.dorsaza.upos.sdk.atm.cashservice.bean.CASSETTEINFO;

/**
 * Stand-in for the device service's AIDL interface OnCashDispenseListener (host side of the ATM cash
 * device service "com.dorsaza.upos.sdk.atm.deviceService"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnCashDispenseListener extends android.os.IInterface {
    void showResult(int code, String crownlist, CASSETTEINFO[] cashInfo) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnCashDispenseListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashDispenseListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnCashDispenseListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnCashDispenseListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
