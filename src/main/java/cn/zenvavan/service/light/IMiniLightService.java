/*
 * Declares four argument-less void calls and an abstract Stub that implementations extend. The
 * Stub registers itself under DESCRIPTOR in its constructor, and asBinder returns the same object.
 */
package cn.zenvavan.service.light;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IMiniLightService extends IInterface {

    void closeRedOpenWhite() throws RemoteException;

    void openRedCloseWhite() throws RemoteException;

    void openRedAndWhite() throws RemoteException;

    void closeRedAndWhite() throws RemoteException;

    abstract class Stub extends Binder implements IMiniLightService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.light.IMiniLightService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiniLightService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The lookup is on the local interface only, so the returned object is the very
            // instance that was bound, with no wrapping; for example, asInterface(stub) == stub
            // for any concrete Stub.
            return iin instanceof IMiniLightService ? (IMiniLightService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
