package com.dorsaza.upos.uapi.device.reader.mag;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface MagCardReader (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface MagCardReader extends android.os.IInterface {
    void setIsCheckLrc(boolean isCheckLrc) throws android.os.RemoteException;
    void searchCard(OnSearchMagCardListener listener, int timeout) throws android.os.RemoteException;
    void searchCardEx(OnSearchMagCardListener listener, int timeout, Bundle options) throws android.os.RemoteException;
    void stopSearch() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements MagCardReader {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.reader.mag.MagCardReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MagCardReader asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (MagCardReader) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
