// Stand-in for the "torderel_print" system service's AIDL interface IPrintManager
// (com.torderel.print), with LocalPrintService below as the service: it prints local jobs at
// once onto an in-memory roll (printedJobs()), telling the job callback 1 (started) and 0 (done),
// or -1 with an empty job; cloud jobs have no cloud here and end with -1 for each printer.
package com.torderel.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.torderel.print.model.PrintJobInfo;
import com.torderel.print.model.PrintJobStatusResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * LocalPrintService runs in the caller's process and calls back on the caller's thread before
 * returning; it attaches no descriptor and has no onTransact, so it cannot answer a call across
 * processes.
 */
public interface IPrintManager extends IInterface {
    PrintJobStatusResponse printLocaleJobOrigin(String packageName, PrintJobInfo job, IPrintJobStatusCallback callback) throws RemoteException;

    PrintJobStatusResponse printLocaleJob(String packageName, PrintJobInfo job, IPrintJobStatusCallback callback) throws RemoteException;

    void printCloudJob(String packageName, PrintJobInfo job, ICloudPrintJobStatusCallback callback, List<String> snCodes) throws RemoteException;

    int getPrintStatus() throws RemoteException;

    void registerCallback(IPrintStatusCallback callback) throws RemoteException;

    void unregisterCallback(IPrintStatusCallback callback) throws RemoteException;

    /** The service side stand-in. */
    class LocalPrintService extends Binder implements IPrintManager {
        public static final int STATUS_READY = 0;
        private final List<PrintJobInfo> printed = Collections.synchronizedList(new ArrayList<PrintJobInfo>());
        private final List<IPrintStatusCallback> watchers = new ArrayList<IPrintStatusCallback>();

        public List<PrintJobInfo> printedJobs() {
            synchronized (printed) {
                return new ArrayList<PrintJobInfo>(printed);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public PrintJobStatusResponse printLocaleJobOrigin(String packageName, PrintJobInfo job, IPrintJobStatusCallback callback) throws RemoteException {
            job.setIsOrigin(true);
            return printLocaleJob(packageName, job, callback);
        }

        @Override
        public PrintJobStatusResponse printLocaleJob(String packageName, PrintJobInfo job, IPrintJobStatusCallback callback) throws RemoteException {
            String taskId = job.getTaskId() != null ? job.getTaskId() : UUID.randomUUID().toString();
            job.setTaskId(taskId);
            boolean empty = job.getPrintJobItemsTask() == null || job.getPrintJobItemsTask().isEmpty();
            if (callback != null) {
                callback.onPrintJobStatusChange(empty ? -1 : 1, taskId);
            }
            if (empty) {
                return new PrintJobStatusResponse(-1, taskId);
            }
            printed.add(job);
            if (callback != null) {
                callback.onPrintJobStatusChange(0, taskId);
            }
            return new PrintJobStatusResponse(0, taskId);
        }

        @Override
        public void printCloudJob(String packageName, PrintJobInfo job, ICloudPrintJobStatusCallback callback, List<String> snCodes) throws RemoteException {
            if (callback != null && snCodes != null) {
                for (String sn : snCodes) {
                    callback.onCloudPrintJobStatusChange(-1, job.getTaskId(), sn);
                }
            }
        }

        @Override
        public int getPrintStatus() {
            // This stub always reports ready, whatever the roll holds.
            return STATUS_READY;
        }

        @Override
        public void registerCallback(IPrintStatusCallback callback) {
            synchronized (watchers) {
                // Callbacks registered here are stored but never called in this stub.
                watchers.add(callback);
            }
        }

        @Override
        public void unregisterCallback(IPrintStatusCallback callback) {
            synchronized (watchers) {
                watchers.remove(callback);
            }
        }
    }
}
