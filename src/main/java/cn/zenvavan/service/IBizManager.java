package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Data channel of the Weipos service: business requests and pushed data.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IBizManager extends IInterface {

    void registePushCallback(String pkgName, IBizPushCallback callback) throws RemoteException;

    void unRegistePushCallback(String pkgName) throws RemoteException;

    void requestBiz(String pkgName, byte[] data, IBizCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IBizManager {

        private static final String DESCRIPTOR = "cn.zenvavan.service.IBizManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBizManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IBizManager ? (IBizManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
