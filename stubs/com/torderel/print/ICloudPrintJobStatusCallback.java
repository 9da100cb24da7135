// Stand-in for the print service's AIDL callback ICloudPrintJobStatusCallback (com.torderel.print):
// the status of a job sent through the cloud to one external printer (by its SN code).
package com.torderel.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICloudPrintJobStatusCallback extends IInterface {
    void onCloudPrintJobStatusChange(int status, String taskId, String snCode) throws RemoteException;

    abstract class Stub extends Binder implements ICloudPrintJobStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
