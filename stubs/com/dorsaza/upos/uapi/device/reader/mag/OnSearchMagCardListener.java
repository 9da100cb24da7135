package com.dorsaza.upos.uapi.device.reader.mag;


/**
 * Stand-in for the device service's AIDL interface OnSearchMagCardListener (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface OnSearchMagCardListener extends android.os.IInterface {
    void onSearchResult(int retCode, MagCardInfoEntity info) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnSearchMagCardListener {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.reader.mag.OnSearchMagCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnSearchMagCardListener asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (OnSearchMagCardListener) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
