/*
 * Declares a single callback carrying an int code and a message string, implemented by subclassing
 * the abstract Stub.
 */
package cn.zenvavan.service.bluetoothbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IInitConnectCallback extends IInterface {

    void onInitResult(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IInitConnectCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.bluetoothbox.IInitConnectCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null both for a null binder and for one whose queryLocalInterface under
         * DESCRIPTOR gives nothing or an object of another type; passing a concrete Stub subclass
         * returns that same instance.
         */
        public static IInitConnectCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IInitConnectCallback ? (IInitConnectCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
