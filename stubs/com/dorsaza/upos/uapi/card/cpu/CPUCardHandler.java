package com.dorsaza.upos.uapi.card.cpu;


/**
 * Stand-in for the device service's AIDL interface CPUCardHandler (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface CPUCardHandler extends android.os.IInterface {
    boolean setPowerOn(byte[] atr) throws android.os.RemoteException;
    void setPowerOff() throws android.os.RemoteException;
    boolean active() throws android.os.RemoteException;
    void halt() throws android.os.RemoteException;
    int exchangeAPDUCmd(APDUCmd cmd) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements CPUCardHandler {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.card.cpu.CPUCardHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CPUCardHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (CPUCardHandler) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
