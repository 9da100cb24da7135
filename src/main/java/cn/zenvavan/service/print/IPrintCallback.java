/*
 * Declares one event callback taking an int code and an info string, delivered to objects built
 * from the abstract Stub.
 */
package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Printer events (codes of IPrint.OnEventListener).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPrintCallback extends IInterface {

    void onEvent(int what, String info) throws RemoteException;

    abstract class Stub extends Binder implements IPrintCallback {

        private static final String DESCRIPTOR = "cn.zenvavan.service.print.IPrintCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrintCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The lookup key must equal the DESCRIPTOR attached by the constructor; a binder of
            // any other interface, including IPrintService, yields null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPrintCallback ? (IPrintCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
