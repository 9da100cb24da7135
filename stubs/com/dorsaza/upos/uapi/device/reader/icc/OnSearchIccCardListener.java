package com.dorsaza.upos.uapi.device.reader.icc;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface OnSearchIccCardListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnSearchIccCardListener extends android.os.IInterface {
    void onSearchResult(int retCode, Bundle bundle) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnSearchIccCardListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.reader.icc.OnSearchIccCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnSearchIccCardListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnSearchIccCardListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
