/*
 * Declares one callback with an int result code and a result string. It is implemented by
 * extending the abstract Stub, whose constructor attaches it under DESCRIPTOR.
 */
package cn.zenvavan.service.photo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPhotographCallback extends IInterface {

    void onResult(int resCode, String result) throws RemoteException;

    abstract class Stub extends Binder implements IPhotographCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.photo.IPhotographCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPhotographCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPhotographCallback ? (IPhotographCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // Returning this makes the callback object itself the binder that is handed over, so
            // asInterface on that binder gives back the same instance.
            return this;
        }
    }
}
