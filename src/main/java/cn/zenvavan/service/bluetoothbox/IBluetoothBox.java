/*
 * Declares an open call and a string-sending call, both returning int, plus registration of an
 * IInitConnectCallback. Implementations extend the abstract Stub, which is both the interface
 * object and its binder.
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
public interface IBluetoothBox extends IInterface {

    int open() throws RemoteException;

    int sendValue(String value) throws RemoteException;

    /**
     * The callback arrives as an interface object, so its binder can be recovered with asBinder,
     * or a binder can be turned back into one with IInitConnectCallback.Stub.asInterface.
     */
    void setOnInitListener(IInitConnectCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IBluetoothBox {

        private static final String DESCRIPTOR = "cn.zenvavan.service.bluetoothbox.IBluetoothBox";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBluetoothBox asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBluetoothBox ? (IBluetoothBox) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
