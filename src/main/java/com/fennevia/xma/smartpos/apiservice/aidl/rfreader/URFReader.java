package com.fennevia.xma.smartpos.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Contactless card reader module. searchCard waits for a card in the field and reports it once to
 * the listener; activate selects it, then Mifare Classic blocks are read after authBlock has opened
 * their sector; halt puts the card to sleep, so the next search waits for a card that is newly
 * presented. Results: 0 (BaseError.SUCCESS) or one of the ERROR_ codes.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface URFReader extends IInterface {

    /** Card types of OnSearchListener.onCardPass. */
    int CARD_M1 = 1;

    /** Key types of authBlock (the Mifare Classic authentication commands). */
    int KEY_A = 0x60;
    int KEY_B = 0x61;

    int ERROR_NOCARD = 0xA1;
    int ERROR_AUTH = 0xA2;
    int ERROR_NOT_AUTHENTICATED = 0xA3;
    int ERROR_PARAM = 0xA4;

    /** Reports the next card that comes into the field (once); a later call replaces the listener. */
    void searchCard(OnSearchListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    /** Selects the card in the field; returns its serial number (UID), or null with no card. */
    byte[] activate() throws RemoteException;

    /** Opens the sector of blockNo with the key (6 bytes) of keyType. */
    int authBlock(int blockNo, int keyType, byte[] key) throws RemoteException;

    /** Reads the 16 bytes of blockNo into data. */
    int readBlock(int blockNo, byte[] data) throws RemoteException;

    void halt() throws RemoteException;

    /** Result of one searchCard. */
    interface OnSearchListener extends IInterface {

        void onCardPass(int cardType) throws RemoteException;

        void onFail(int error) throws RemoteException;

        abstract class Stub extends Binder implements OnSearchListener {

            private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.rfreader.OnSearchListener";

            public Stub() {
                attachInterface(this, DESCRIPTOR);
            }

            public static OnSearchListener asInterface(IBinder obj) {
                if (obj == null) {
                    return null;
                }
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin instanceof OnSearchListener ? (OnSearchListener) iin : null;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        }
    }

    abstract class Stub extends Binder implements URFReader {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.rfreader.URFReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static URFReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof URFReader ? (URFReader) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
