package com.dorsaza.upos.uapi.device.modem;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface ModemDriver (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface ModemDriver extends android.os.IInterface {
    void initModem(Bundle config) throws android.os.RemoteException;
    void connect(DialParam param, OnDialListener listener) throws android.os.RemoteException;
    void disconnect() throws android.os.RemoteException;
    boolean isConnected() throws android.os.RemoteException;
    int send(byte[] data) throws android.os.RemoteException;
    int recv(byte[] buffer) throws android.os.RemoteException;
    void clrBuffer() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ModemDriver {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.modem.ModemDriver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ModemDriver asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (ModemDriver) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
