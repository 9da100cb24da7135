package com.dorsaza.upos.sdk.atm.cashservice.aidl;


/**
 * Stand-in for the device service's AIDL interface OnCashRecoverListener (host side of the ATM cash
 * device service "com.dorsaza.upos.sdk.atm.deviceService"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnCashRecoverListener extends android.os.IInterface {
    void status(int code) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnCashRecoverListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.sdk.atm.cashservice.aidl.OnCashRecoverListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnCashRecoverListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnCashRecoverListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
