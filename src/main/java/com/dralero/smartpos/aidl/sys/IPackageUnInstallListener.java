/*
 * Callback pair that ends one package removal started by
 * AidlSystemSettingService.uninstallApkBack: onRemoveFinished, or onRemoveError with a numeric
 * code. Implementations extend Stub.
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
public interface IPackageUnInstallListener extends IInterface {

    void onRemoveFinished() throws RemoteException;

    void onRemoveError(int errCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageUnInstallListener {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.IPackageUnInstallListener";

        public Stub() {
            // Ties this object to DESCRIPTOR; asInterface finds it only through that registration.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageUnInstallListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so this gives null for it.
            return iin instanceof IPackageUnInstallListener ? (IPackageUnInstallListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
