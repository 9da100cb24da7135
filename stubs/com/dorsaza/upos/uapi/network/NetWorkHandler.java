package com.dorsaza.upos.uapi.network;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface NetWorkHandler (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface NetWorkHandler extends android.os.IInterface {
    boolean open(int type, NetWorkListener listener) throws android.os.RemoteException;
    boolean close(int type, NetWorkListener listener) throws android.os.RemoteException;
    void ping(String host, int timeout, NetWorkListener listener) throws android.os.RemoteException;
    void scanWifi(NetWorkListener listener) throws android.os.RemoteException;
    String dnsResolve(String domain) throws android.os.RemoteException;
    int setLanConfig(Bundle config) throws android.os.RemoteException;
    int setWifiConfig(Bundle config) throws android.os.RemoteException;
    int setGprsConfig(Bundle config) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements NetWorkHandler {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.network.NetWorkHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NetWorkHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (NetWorkHandler) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
