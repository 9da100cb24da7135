package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IScanCallback extends IInterface {

    void onResult(int code, String result) throws RemoteException;

    abstract class Stub extends Binder implements IScanCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.scan.IScanCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IScanCallback ? (IScanCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
