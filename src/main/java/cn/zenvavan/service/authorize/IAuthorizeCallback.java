/*
 * Binder form of the authorization result callback, with a single int result. A Stub subclass
 * attaches itself under DESCRIPTOR, so asInterface returns it from its own binder. A binder from
 * another process gives null, since there is no proxy.
 */
package cn.zenvavan.service.authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IAuthorizeCallback extends IInterface {

    /**
     * Same shape as AuthorizationManager.AuthorizeCallback.getAuthorizeResult, apart from
     * declaring RemoteException.
     */
    void getAuthorizeResult(int result) throws RemoteException;

    abstract class Stub extends Binder implements IAuthorizeCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.authorize.IAuthorizeCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves only a local object registered under DESCRIPTOR that implements
         * IAuthorizeCallback; in every other case, including a null binder, it returns null.
         */
        public static IAuthorizeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IAuthorizeCallback ? (IAuthorizeCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
