package com.dorsaza.upos.uapi.device.modem;


/**
 * Stand-in for the device service's AIDL interface OnDialListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnDialListener extends android.os.IInterface {
    void onConnectResult(int retCode) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnDialListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.modem.OnDialListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnDialListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnDialListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
