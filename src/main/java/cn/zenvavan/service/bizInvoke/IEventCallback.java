/*
 * Declares a callback that receives bytes keyed by a code and a token, and a boolean result with
 * error text. It is implemented through an abstract Stub that is its own binder.
 */
package cn.zenvavan.service.bizInvoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IEventCallback extends IInterface {

    void onResponse(String sdCode, String token, byte[] data) throws RemoteException;

    void onFinishSubscribeService(boolean result, String err) throws RemoteException;

    abstract class Stub extends Binder implements IEventCallback {

        /**
         * This key differs from the descriptor of the bizProvider package's IEventCallback, so a
         * callback binder of one type resolves to null when passed to the other type's
         * asInterface.
         */
        private static final String DESCRIPTOR = "cn.zenvavan.service.bizInvoke.IEventCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IEventCallback ? (IEventCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
