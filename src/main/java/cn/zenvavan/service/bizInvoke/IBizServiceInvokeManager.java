/*
 * Declares calls to register an IEventCallback by package name, subscribe by package name and two
 * string codes, check a subscription, send a RequestInvoke for a RequestResult, and answer by
 * token with bytes. Implementations extend the abstract Stub, which serves as both the
 * implementation base and its binder.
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
public interface IBizServiceInvokeManager extends IInterface {

    void setEventCallback(String pkgName, IEventCallback callback) throws RemoteException;

    void subscribeService(String pkgName, String sdCode, String bpId) throws RemoteException;

    boolean isSubscribeService(String sdCode, String bpId) throws RemoteException;

    RequestResult request(RequestInvoke req) throws RemoteException;

    int response(String token, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IBizServiceInvokeManager {

        private static final String DESCRIPTOR = "cn.zenvavan.service.bizInvoke.IBizServiceInvokeManager";

        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface on this same binder return the
            // object; without it queryLocalInterface would find nothing and asInterface would
            // return null.
            attachInterface(this, DESCRIPTOR);
        }

        public static IBizServiceInvokeManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBizServiceInvokeManager ? (IBizServiceInvokeManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
