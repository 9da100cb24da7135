/*
 * Binder-side form of the reply to a business request. A caller subclasses Stub, implements
 * onFinished and onError, and passes it on as a binder. Stub attaches itself under DESCRIPTOR, so
 * asInterface on that same binder returns the object. A binder from another process resolves to
 * null, because there is no proxy.
 */
package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Reply to one IBizManager.requestBiz.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IBizCallback extends IInterface {

    /**
     * Carries the result bytes of a finished request; onError carries a text error instead.
     */
    void onFinished(byte[] result) throws RemoteException;

    void onError(String err) throws RemoteException;

    abstract class Stub extends Binder implements IBizCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.IBizCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * queryLocalInterface finds only an object attached in this process, so a null binder, or
         * a binder from elsewhere, yields null.
         */
        public static IBizCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBizCallback ? (IBizCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
