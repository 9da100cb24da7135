/*
 * Declares key generation by int size, retrieval of a public key, decrypt and sign calls over byte
 * arrays, and storage of a private and public key pair returning a boolean. Implementations extend
 * the abstract Stub, which is its own binder.
 */
package cn.zenvavan.service.rsa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IRSAService extends IInterface {

    byte[] generateKeyRSA(int size) throws RemoteException;

    byte[] getPublicKey() throws RemoteException;

    byte[] decrypt(byte[] indata) throws RemoteException;

    byte[] sign(byte[] indata) throws RemoteException;

    boolean saveSecretKeys(byte[] privatekey, byte[] publickey) throws RemoteException;

    abstract class Stub extends Binder implements IRSAService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.rsa.IRSAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRSAService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // asInterface(null) has already returned null, so an absent binder gives callers null
            // rather than an exception.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRSAService ? (IRSAService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
