/*
 * Declares scanning with an int timeout and an IScanCallback, a callback-only scanAll, listener
 * registration, and engine initialisation returning a boolean. It also declares decoding of a byte
 * frame with width and height, two stop calls and engine teardown. Implementations extend the
 * abstract Stub.
 */
package cn.zenvavan.service.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IScanService extends IInterface {

    /**
     * scan, scanAll and setOnResultListener each take an IScanCallback, so results of any of them
     * reach the caller only through that type's onResult with an int code and a string.
     */
    void scan(int timeout, IScanCallback callback) throws RemoteException;

    void scanAll(IScanCallback callback) throws RemoteException;

    void setOnResultListener(IScanCallback callback) throws RemoteException;

    boolean initScanpEngine() throws RemoteException;

    void doDecode(byte[] data, int width, int height) throws RemoteException;

    void stopScan() throws RemoteException;

    void stopScanAll() throws RemoteException;

    void destoryEngine() throws RemoteException;

    abstract class Stub extends Binder implements IScanService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.scan.IScanService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IScanService ? (IScanService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
