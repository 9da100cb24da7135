// Stand-in for the serial print service interface (com.android.server.serial.ISerialPortService)
// of terminals whose printer sits on a serial port, AIDL style. BaseApp binds the service and
// wraps the binder with Stub.asInterface; EsumPrintManager calls the printer members.
package com.android.server.serial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISerialPortService extends IInterface {

    // Printer members called by EsumPrintManager.
    void printUnicodeString(String text) throws android.os.RemoteException;

    void printBitmap(android.graphics.Bitmap bitmap) throws android.os.RemoteException;

    void setPrinterFont(int font) throws android.os.RemoteException;

    void setPrinterLayout(int layout) throws android.os.RemoteException;

    void setPrinterMargin(int margin) throws android.os.RemoteException;

    int getPrinterState() throws android.os.RemoteException;

    void clearAppCache(String packageName) throws android.os.RemoteException;

    void clearAppData(String packageName) throws android.os.RemoteException;

    void turnOnPrinter() throws android.os.RemoteException;

    void turnOffPrinter() throws android.os.RemoteException;

    void openSerialPort() throws android.os.RemoteException;

    void closeSerialPort() throws android.os.RemoteException;


    /**
     * This Stub has no onTransact override. Calls that arrive through the binder from another
     * process never reach these methods, unlike an AIDL-generated Stub, which unpacks each
     * transaction and calls the matching method.
     */
    abstract class Stub extends Binder implements ISerialPortService {
        private static final String DESCRIPTOR = "com.android.server.serial.ISerialPortService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISerialPortService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISerialPortService) {
                return (ISerialPortService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every call throws RemoteException instead of being sent through remote.transact, as a
         * generated proxy would do. Only a binder living in this process, found by
         * queryLocalInterface, can actually be used.
         */
        private static class Proxy implements ISerialPortService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void printUnicodeString(String text) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void printBitmap(android.graphics.Bitmap bitmap) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void setPrinterFont(int font) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void setPrinterLayout(int layout) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void setPrinterMargin(int margin) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public int getPrinterState() throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void clearAppCache(String packageName) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void clearAppData(String packageName) throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void turnOnPrinter() throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void turnOffPrinter() throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void openSerialPort() throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public void closeSerialPort() throws android.os.RemoteException {
                throw new android.os.RemoteException("serial print service not in this process");
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
