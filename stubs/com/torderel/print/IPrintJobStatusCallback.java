// Stand-in for the print service's AIDL callback IPrintJobStatusCallback (com.torderel.print): a
// job's status changes (-1 failed, 0 done, 1 started, 4 out of paper) with its task id.
package com.torderel.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintJobStatusCallback extends IInterface {
    void onPrintJobStatusChange(int status, String taskId) throws RemoteException;

    abstract class Stub extends Binder implements IPrintJobStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
