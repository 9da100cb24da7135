package com.dorsaza.upos.uapi.device.reader.icc;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface IccCardReader (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface IccCardReader extends android.os.IInterface {
    int setupReaderConfig(Bundle config) throws android.os.RemoteException;
    void searchCard(OnSearchIccCardListener listener, int timeout, String[] cardTypes) throws android.os.RemoteException;
    void stopSearch() throws android.os.RemoteException;
    boolean isCardExists() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IccCardReader {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.reader.icc.IccCardReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IccCardReader asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (IccCardReader) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
