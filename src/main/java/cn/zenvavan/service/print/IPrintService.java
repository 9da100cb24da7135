/*
 * Declares print calls: registering an IPrintCallback per package name, text and QR-code calls
 * with int layout arguments, raw byte writes and reads, line spacing, text measurement returning
 * an int array, a key check and submitPrint. Implementations extend the abstract Stub.
 */
package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Print sub-service ("service_print" and "service_lattice_print"); font arguments are the ordinals of IPrint's enums.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface IPrintService extends IInterface {

    void setEventCallback(String pkgName, IPrintCallback callback) throws RemoteException;

    void printText(String text, int family, int size, int style, int gravity) throws RemoteException;

    void printQrCode(String content, int size, int gravity) throws RemoteException;

    void goBlackLabel() throws RemoteException;

    void writeData(byte[] datas, int isCut) throws RemoteException;

    /**
     * Any bytes the implementation puts into datas are visible to the caller, because a local call
     * passes the same array object.
     */
    int readData(byte[] datas, int number) throws RemoteException;

    void submitPrint() throws RemoteException;

    void setLineSpacing(double val) throws RemoteException;

    /**
     * Takes the same family, size and style arguments as printText, without gravity, so one set of
     * values can measure text and then print it.
     */
    int[] getTextFontSize(String text, int family, int size, int style) throws RemoteException;

    void checkKeyPress() throws RemoteException;

    abstract class Stub extends Binder implements IPrintService {

        private static final String DESCRIPTOR = "cn.zenvavan.service.print.IPrintService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrintService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPrintService ? (IPrintService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
