/*
 * Declares calls that each take a package name: registering a bizProvider IEventCallback, invoking
 * a provider by int id and entry id with a raw Map of extra parameters and an activity name,
 * requesting all providers for an int init type, and disconnecting. Implementations extend the
 * abstract Stub, which acts as its own binder.
 */
package cn.zenvavan.service.bizProvider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.Map;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IBizProviderService extends IInterface {

    /**
     * The IEventCallback here resolves to this package's callback type, not the bizInvoke one with
     * the same simple name.
     */
    void setEventCallback(String pkgName, IEventCallback callback) throws RemoteException;

    void invokeService(int providerId, String sdkEntryId, Map extraParams, String pkgName, String callbackActivityName) throws RemoteException;

    void getAllServiceProvider(String pkgName, int initType) throws RemoteException;

    void disconnect(String pkgName) throws RemoteException;

    abstract class Stub extends Binder implements IBizProviderService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.bizProvider.IBizProviderService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBizProviderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBizProviderService ? (IBizProviderService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
