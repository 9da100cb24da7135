package com.dorsaza.upos.uapi.card.mifare;


/**
 * Stand-in for the device service's AIDL interface M1CardHandler (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface M1CardHandler extends android.os.IInterface {
    int authority(int keyType, int blkNo, byte[] pwd, byte[] serialNo) throws android.os.RemoteException;
    int readBlock(int blkNo, byte[] blkData) throws android.os.RemoteException;
    int writeBlock(int blkNo, byte[] blkData) throws android.os.RemoteException;
    int operateBlock(int operate, int srcBlkNo, byte[] value, int desBlkNo) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements M1CardHandler {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.card.mifare.M1CardHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static M1CardHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (M1CardHandler) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
