/*
 * Declares two int-returning operations and an abstract Stub that implementations extend. The Stub
 * is its own binder: the constructor registers it under DESCRIPTOR, and asInterface finds it again
 * through that same key.
 */
package cn.zenvavan.service.beep;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IBeepService extends IInterface {

    int turnOn(int repeat, int duration) throws RemoteException;

    int turnOff() throws RemoteException;

    abstract class Stub extends Binder implements IBeepService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.beep.IBeepService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBeepService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder whose local interface is missing or of another type yields null rather than
            // a ClassCastException.
            return iin instanceof IBeepService ? (IBeepService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
