/*
 * Defines the callbacks a printer service uses to report back: print start, print finish, and a
 * response carrying a command code and two strings. It follows the same Binder pattern as
 * IPrinter. PrinterListenerStub decodes calls where the listener lives, and PrinterListenerProxy
 * encodes them on the calling side. Both are keyed by a shared descriptor and shared transaction
 * codes.
 */
package cn.com.vellatro.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印服务回调接口
 */
public interface IPrinterListener extends IInterface {

    void onPrintStart() throws RemoteException;

    void onPrintFinish() throws RemoteException;

    /**
     * Arguments travel in the order cmd, ret, data.
     */
    void onResponse(int cmd, String ret, String data) throws RemoteException;

    /**
     * Base class for the receiving side; an instance is the binder handed to the service through
     * registerListener.
     */
    abstract class PrinterListenerStub extends Binder implements IPrinterListener {

        public PrinterListenerStub() {
            // attachInterface registers this object under DESCRIPTOR. asInterface on this same
            // binder within one process therefore returns the object itself, not a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A local match is returned as is; any other binder is wrapped in
         * a PrinterListenerProxy.
         */
        public static IPrinterListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPrinterListener) {
                return (IPrinterListener) iInterface;
            }
            return new PrinterListenerProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it hands out itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPrintStart:
                    data.enforceInterface(DESCRIPTOR);
                    onPrintStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPrintFinish:
                    data.enforceInterface(DESCRIPTOR);
                    onPrintFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onResponse:
                    data.enforceInterface(DESCRIPTOR);
                    // The two strings are read in the order the proxy writes them. Both are
                    // strings, so swapping ret and data on one side would mix them up without any
                    // error.
                    int cmd = data.readInt();
                    String ret = data.readString();
                    String msg = data.readString();
                    onResponse(cmd, ret, msg);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used where the listener lives in another process. Each callback is a synchronous
         * transaction, so the sender waits until the stub's method returns.
         */
        private static class PrinterListenerProxy implements IPrinterListener {

            private IBinder remote;

            PrinterListenerProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPrintStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onPrintStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrintFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onPrintFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onResponse(int cmd, String ret, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeString(ret);
                    _data.writeString(data);
                    remote.transact(TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Token checked by enforceInterface in every case of onTransact.
         */
        private static final String DESCRIPTOR = "cn.com.vellatro.printerservice.IPrinterListener";

        static final int TRANSACTION_onPrintStart = FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_onPrintFinish = FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_onResponse = FIRST_CALL_TRANSACTION + 2;

    }
}
