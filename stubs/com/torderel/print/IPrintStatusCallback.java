// Stand-in for the print service's AIDL callback IPrintStatusCallback (com.torderel.print): the
// printer's status changes.
package com.torderel.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintStatusCallback extends IInterface {
    void onPrintStatusChange(int status) throws RemoteException;

    abstract class Stub extends Binder implements IPrintStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
