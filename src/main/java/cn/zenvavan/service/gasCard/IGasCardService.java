/*
 * Declares int-returning open, close and check calls, and a read that returns bytes for an address
 * and a length. It also declares verify and write calls that take a password byte array, with
 * write also taking an address and data. Implementations extend the abstract Stub.
 */
package cn.zenvavan.service.gasCard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IGasCardService extends IInterface {

    int open() throws RemoteException;

    int close() throws RemoteException;

    int check() throws RemoteException;

    byte[] readCardInfo(int addr, int length) throws RemoteException;

    int verify(byte[] password) throws RemoteException;

    int write(byte[] password, int addr, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IGasCardService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.gasCard.IGasCardService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGasCardService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder that is a Stub subclass of this type, queryLocalInterface returns the
            // object attached under DESCRIPTOR, so the cast below matches.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IGasCardService ? (IGasCardService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
