/*
 * Declares callback registration with an ISonarCallback, initialisation by an int run type,
 * sending of byte data, pause, resume and release. Implementations extend the abstract Stub, which
 * is both the interface and its binder.
 */
package cn.zenvavan.service.sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface ISonarService extends IInterface {

    /**
     * All the other calls here return void, so received bytes reach the caller only through the
     * ISonarCallback set here and its onReceive byte array.
     */
    void setSonarCallback(ISonarCallback callback) throws RemoteException;

    void init(int runtype) throws RemoteException;

    void send(byte[] data) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements ISonarService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.sonar.ISonarService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISonarService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISonarService ? (ISonarService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
