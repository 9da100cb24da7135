package com.dorsaza.upos.sdk.atm.cashservice.aidl;


/**
 * Stand-in for the device service's AIDL interface OnActiveLogListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnActiveLogListener extends android.os.IInterface {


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
