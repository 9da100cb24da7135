package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Data pushed by the Weipos service to a registered package.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IBizPushCallback extends IInterface {

    void onReceiveData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IBizPushCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.IBizPushCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBizPushCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBizPushCallback ? (IBizPushCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
