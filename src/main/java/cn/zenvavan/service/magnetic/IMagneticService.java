/*
 * Declares connect and disconnect calls keyed by package name and three byte-array reads, one of
 * which takes a single byte index. Implementations extend the abstract Stub, which serves as its
 * own binder.
 */
package cn.zenvavan.service.magnetic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IMagneticService extends IInterface {

    void connect(String pkgName) throws RemoteException;

    void disconnect(String pkgName) throws RemoteException;

    byte[] readCard() throws RemoteException;

    byte[] readCardOrg() throws RemoteException;

    /**
     * The index is a Java byte, so a caller passing a value above 127 must cast it, and it arrives
     * negative: (byte) 200 is seen as -56.
     */
    byte[] readEncryptCard(byte dstKeyIdx) throws RemoteException;

    abstract class Stub extends Binder implements IMagneticService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.magnetic.IMagneticService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMagneticService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMagneticService ? (IMagneticService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
