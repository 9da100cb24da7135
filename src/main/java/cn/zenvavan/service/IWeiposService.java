package cn.zenvavan.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Weipos system service: hands out the named sub-service binders ("service_print", "service_scan", ...) and the device information JSON.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IWeiposService extends IInterface {

    IBinder getService(String name) throws RemoteException;

    String getDeviceInfo() throws RemoteException;

    abstract class Stub extends Binder implements IWeiposService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.IWeiposService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeiposService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IWeiposService ? (IWeiposService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
