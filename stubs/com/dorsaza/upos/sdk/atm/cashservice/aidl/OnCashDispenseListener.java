package com.dorsaza.upos.sdk.atm.cashservice.aidl;


/**
 * Stand-in for the device service's AIDL interface OnCashDispenseListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnCashDispenseListener extends android.os.IInterface {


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
