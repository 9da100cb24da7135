/*
 * Declares the APN sub-service calls, setting a custom ApnConfig and deleting an APN by name, and
 * a Stub base class. Stub's asInterface resolves a binder to an IApnService only when the object
 * attached to that binder lives in this process.
 */
package cn.zenvavan.service.apn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IApnService extends IInterface {

    void setCustomApn(ApnConfig apnConfig) throws RemoteException;

    void deleteCurrentApn(String apnName) throws RemoteException;

    abstract class Stub extends Binder implements IApnService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.apn.IApnService";

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets asInterface
         * find it again from its own binder.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, and for one whose local interface under DESCRIPTOR is missing or
         * of another type, which includes any binder from another process.
         */
        public static IApnService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IApnService ? (IApnService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
