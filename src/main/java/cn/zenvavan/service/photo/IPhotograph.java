/*
 * Declares registration of an IPhotographCallback and two void calls that each take a boolean crop
 * flag. Both calls return void, so the only return path declared here is the registered callback's
 * onResult.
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
public interface IPhotograph extends IInterface {

    void setCallback(IPhotographCallback callback) throws RemoteException;

    void takePicture(boolean isCrop) throws RemoteException;

    void pickImage(boolean isCrop) throws RemoteException;

    abstract class Stub extends Binder implements IPhotograph {

        private static final String DESCRIPTOR = "cn.zenvavan.service.photo.IPhotograph";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPhotograph asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null result means the binder was null or held no IPhotograph under DESCRIPTOR.
            return iin instanceof IPhotograph ? (IPhotograph) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
