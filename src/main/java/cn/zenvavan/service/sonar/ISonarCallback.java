package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface ISonarCallback extends IInterface {

    void onReceive(byte[] buffer) throws RemoteException;

    abstract class Stub extends Binder implements ISonarCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISonarCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISonarCallback ? (ISonarCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
