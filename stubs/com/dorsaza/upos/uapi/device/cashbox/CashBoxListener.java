package com.dorsaza.upos.uapi.device.cashbox;


/**
 * Stand-in for the device service's AIDL interface CashBoxListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface CashBoxListener extends android.os.IInterface {
    void onOpenResult(int result) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements CashBoxListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.cashbox.CashBoxListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CashBoxListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (CashBoxListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
