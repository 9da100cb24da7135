/*
 * Callback pair that ends one package install started by AidlSystemSettingService.installApkBack:
 * onInstallFinished, or onInstallError with a numeric code. Implementations extend Stub.
 */
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPackageInstallListener extends IInterface {

    void onInstallFinished() throws RemoteException;

    void onInstallError(int errCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallListener {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.IPackageInstallListener";

        public Stub() {
            // Ties this object to DESCRIPTOR; asInterface finds it only through that registration.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageInstallListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so this gives null for it.
            return iin instanceof IPackageInstallListener ? (IPackageInstallListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
