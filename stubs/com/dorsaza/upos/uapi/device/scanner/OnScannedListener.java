package com.dorsaza.upos.uapi.device.scanner;


/**
 * Stand-in for the device service's AIDL interface OnScannedListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnScannedListener extends android.os.IInterface {
    void onScanResult(int retCode, byte[] data) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnScannedListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.scanner.OnScannedListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnScannedListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnScannedListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
