/*
 * Declares two calls keyed by an int light type: one sets a boolean state, and one returns a
 * boolean from on and off time values. Implementations subclass the abstract Stub.
 */
package cn.zenvavan.service.leds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * AIDL interface of the device service.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface ILedlightService extends IInterface {

    void setLedlightState(int lightType, boolean open) throws RemoteException;

    boolean flash(int lightType, int ledOnT, int ledOffT) throws RemoteException;

    abstract class Stub extends Binder implements ILedlightService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.leds.ILedlightService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILedlightService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // asInterface(null) has already returned null, and a binder registered under another
            // descriptor also gives null, so callers must check the result before calling.
            return iin instanceof ILedlightService ? (ILedlightService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
