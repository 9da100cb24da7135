/*
 * Receives the outcome of a print job as onFinish, or as onError with an error code, and registers
 * the listener on its own Binder under DESCRIPTOR so that asInterface can return it from an
 * IBinder.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Result of one UPrinter.startPrint.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface OnPrintListener extends IInterface {

    void onFinish() throws RemoteException;

    /**
     * Reports a failed print with its code.
     */
    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements OnPrintListener {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.printer.OnPrintListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPrintListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null unless the owner registered under DESCRIPTOR is an OnPrintListener.
            return iin instanceof OnPrintListener ? (OnPrintListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
