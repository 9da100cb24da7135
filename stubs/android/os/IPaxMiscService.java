/*
 * Stand-in for a hidden interface of the PAX terminal ROM (not served anywhere): the calls MiscSettings makes.
 */
package android.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * PAX ROM's misc service ("PaxMiscService"): key event switching.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPaxMiscService extends IInterface {

    void enableKeyEvent() throws RemoteException;

    void disableKeyEvent() throws RemoteException;

    boolean mapKeyEvent(int spKeyCode, int apKeyCode) throws RemoteException;

    abstract class Stub extends Binder implements IPaxMiscService {

        private static final String DESCRIPTOR = "android.os.IPaxMiscService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaxMiscService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPaxMiscService ? (IPaxMiscService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
