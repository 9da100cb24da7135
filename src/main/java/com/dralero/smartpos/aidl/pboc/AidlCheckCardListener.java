/*
 * Lists the callbacks a card check can end in: a magnetic card with its track data, a failed
 * swipe, a contact or contactless card found, a timeout, a cancel, or an error code. The Stub lets
 * a local object that implements them be passed as a binder.
 */
package com.dralero.smartpos.aidl.pboc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Outcome of AidlEMVL2.checkCard.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlCheckCardListener extends IInterface {

    /**
     * Only the magnetic case carries card data; the IC and RF callbacks only say which interface
     * has a card.
     */
    void onFindMagCard(ParcelableTrackData trackData) throws RemoteException;

    void onSwipeCardFail() throws RemoteException;

    void onFindICCard() throws RemoteException;

    void onFindRFCard() throws RemoteException;

    void onTimeout() throws RemoteException;

    void onCanceled() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements AidlCheckCardListener {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pboc.AidlCheckCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlCheckCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlCheckCardListener ? (AidlCheckCardListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
