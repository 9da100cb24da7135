package com.dorsaza.upos.uapi.network;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface NetWorkListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface NetWorkListener extends android.os.IInterface {
    void onOpenResult(int retCode) throws android.os.RemoteException;
    void onCloseResult(int retCode) throws android.os.RemoteException;
    void onPingResult(int retCode) throws android.os.RemoteException;
    void onScanWifiResult(int retCode, Bundle wifiSpots) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements NetWorkListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.network.NetWorkListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NetWorkListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (NetWorkListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
