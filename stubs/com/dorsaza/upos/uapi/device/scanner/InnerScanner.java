package com.dorsaza.upos.uapi.device.scanner;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface InnerScanner (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface InnerScanner extends android.os.IInterface {
    void initScanner(Bundle config) throws android.os.RemoteException;
    void startScan(int timeout, OnScannedListener listener) throws android.os.RemoteException;
    void stopScan() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements InnerScanner {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.scanner.InnerScanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static InnerScanner asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (InnerScanner) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
