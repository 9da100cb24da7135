/*
 * Declares the authorization sub-service: registering a callback for authorization results, asking
 * for authorization, setting the list of authorized applications, and staff login checks. Most
 * methods mirror AuthorizationManager, but the types differ: a raw Map here where the manager
 * takes a Bitmap, and a String here where it returns a JSONObject. Stub's asInterface resolves
 * only an object attached in this process.
 */
package cn.zenvavan.service.authorize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IAuthorizeService extends IInterface {

    /**
     * The IAuthorizeCallback given here is a binder object, which Stub-based callbacks provide by
     * returning themselves from asBinder.
     */
    void setAuthorizeCallback(IAuthorizeCallback callback) throws RemoteException;

    void askAuthorize(String applicationName, String text, String imei) throws RemoteException;

    /**
     * Takes a raw Map where AuthorizationManager.setAuthorizeApplicationList takes a Bitmap, so
     * whatever implements the manager has to bridge the two.
     */
    void setAuthorizeApplicationList(String imei, Map map, int flag, List<String> names) throws RemoteException;

    boolean checkUserInputStaffEnter(String username, String password) throws RemoteException;

    boolean checkUserInput(String username, String pin) throws RemoteException;

    boolean checkStaffEnterStatus() throws RemoteException;

    boolean startStaffEnter(String func) throws RemoteException;

    /**
     * Staff information comes back as a plain String here; the manager hands it out as a
     * JSONObject.
     */
    String getEnterStaffInfo() throws RemoteException;

    abstract class Stub extends Binder implements IAuthorizeService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.authorize.IAuthorizeService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder and for any binder without a local IAuthorizeService attached
         * under DESCRIPTOR.
         */
        public static IAuthorizeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IAuthorizeService ? (IAuthorizeService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
