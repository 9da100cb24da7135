package com.fennevia.xma.smartpos.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Thermal printer: text, QR codes and paper feed are queued, then printed by startPrint. getStatus: 0 ready, otherwise an error (PrinterError).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface UPrinter extends IInterface {

    int getStatus() throws RemoteException;

    void setPrnGray(int gray) throws RemoteException;

    void setPrintFormat(int formatType, int value) throws RemoteException;

    void setHzScale(int scale) throws RemoteException;

    void setAscScale(int scale) throws RemoteException;

    void addText(int align, String text) throws RemoteException;

    void addQrCode(int align, int height, int level, String content) throws RemoteException;

    void feedLine(int lines) throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;

    abstract class Stub extends Binder implements UPrinter {

        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.printer.UPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UPrinter ? (UPrinter) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
