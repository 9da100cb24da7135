package com.dorsaza.upos.uapi.card.industry;


/**
 * Stand-in for the device service's AIDL interface IndustryCardHandler (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface IndustryCardHandler extends android.os.IInterface {
    boolean setPowerOn(byte[] atr) throws android.os.RemoteException;
    String getCardType() throws android.os.RemoteException;
    int exchangeIndustryCardCmd(IndustryCardCmd cmd) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IndustryCardHandler {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.card.industry.IndustryCardHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IndustryCardHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (IndustryCardHandler) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
