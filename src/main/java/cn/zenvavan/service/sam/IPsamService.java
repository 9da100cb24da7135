/*
 * Declares connect and disconnect by package name, an APDU exchange returning a SamResult, setters
 * for a baud string and a slot byte, and an ATR read into a caller buffer that returns an int.
 * Implementations extend the abstract Stub.
 */
package cn.zenvavan.service.sam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPsamService extends IInterface {

    void connect(String pkgName) throws RemoteException;

    void disconnect(String pkgName) throws RemoteException;

    /**
     * The answer comes back as one SamResult rather than separate out-parameters, so code and rsp
     * arrive together.
     */
    SamResult doCommand(byte[] apdu) throws RemoteException;

    void setBaund(String baund) throws RemoteException;

    void setSelectSlot(byte slot) throws RemoteException;

    int getAtr(byte[] buff) throws RemoteException;

    abstract class Stub extends Binder implements IPsamService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.sam.IPsamService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPsamService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPsamService ? (IPsamService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
