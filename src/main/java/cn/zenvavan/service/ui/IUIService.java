/*
 * Declares a per-package boolean query, a call returning a list of strings, and add and remove
 * calls for a custom package list that each return a boolean. Implementations extend the abstract
 * Stub, which registers itself under DESCRIPTOR.
 */
package cn.zenvavan.service.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IUIService extends IInterface {

    boolean getAppDpiSet(String packagename) throws RemoteException;

    /**
     * The List<String> is typed here, unlike the raw List and Map used in the bizProvider
     * interfaces.
     */
    List<String> getFromPreference() throws RemoteException;

    boolean removeFromCustomPkgList(String pkgname) throws RemoteException;

    boolean saveToCustomPkgList(String pkgname) throws RemoteException;

    abstract class Stub extends Binder implements IUIService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.ui.IUIService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUIService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IUIService ? (IUIService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
