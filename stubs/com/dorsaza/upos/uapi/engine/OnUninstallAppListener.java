package com.dorsaza.upos.uapi.engine;


/**
 * Stand-in for the device service's AIDL interface OnUninstallAppListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnUninstallAppListener extends android.os.IInterface {
    void onUninstallAppResult(int result) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnUninstallAppListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.engine.OnUninstallAppListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnUninstallAppListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnUninstallAppListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
