/*
 * Defines the printer service's remote calls using the standard Binder pattern. A caller gets an
 * IPrinter from asInterface and calls its methods. The proxy writes an interface token and the
 * arguments into a Parcel, then sends them with a transaction code. On the service side,
 * PrinterStub.onTransact checks the token, reads the arguments back in the same order and calls
 * the matching abstract method. Both sides must agree on DESCRIPTOR, the transaction codes and the
 * argument order. Listeners cross the process boundary as binders and are turned back into objects
 * through IPrinterListener.PrinterListenerStub.asInterface.
 */
package cn.com.vellatro.ipc;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印服务 ipc 接口
 */
public interface IPrinter extends IInterface {

    void init() throws RemoteException;

    void getStatus() throws RemoteException;

    /**
     * The gray level crosses the process boundary as a single byte.
     */
    void setGray(byte level) throws RemoteException;

    void feedPaper(int length) throws RemoteException;

    /**
     * The bitmap may be null; a 0 or 1 flag sent ahead of it tells the receiver which case
     * applies.
     */
    void printBitmap(Bitmap bitmap) throws RemoteException;

    /**
     * The listener is sent as its binder, so the service can call back into the registering
     * process.
     */
    void registerListener(IPrinterListener listener) throws RemoteException;

    void unregisterListener(IPrinterListener listener) throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the seven operations, and onTransact decodes
     * each incoming call into one of them.
     */
    abstract class PrinterStub extends Binder implements IPrinter {

        public PrinterStub() {

        }

        /**
         * Returns null for a null binder. If queryLocalInterface finds an IPrinter registered
         * under DESCRIPTOR, that object is returned directly and no marshalling happens. Otherwise
         * a PrinterProxy is returned, which marshals every call.
         */
        public static IPrinter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPrinter) {
                return (IPrinter) iInterface;
            }
            return new PrinterProxy(binder);
        }

        /**
         * Each case first calls enforceInterface to check that the caller wrote the same
         * DESCRIPTOR token. It then reads the arguments in exactly the order the proxy wrote them.
         * Finally it writes a no-exception header, so the proxy's readException returns normally.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A descriptor query is answered with the interface token and nothing else.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init:
                    data.enforceInterface(DESCRIPTOR);
                    init();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStatus:
                    data.enforceInterface(DESCRIPTOR);
                    getStatus();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setGray:
                    data.enforceInterface(DESCRIPTOR);
                    byte level = data.readByte();
                    setGray(level);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_feedPaper:
                    data.enforceInterface(DESCRIPTOR);
                    int length = data.readInt();
                    feedPaper(length);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_printBitmap:
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap bitmap = null;
                    // The proxy writes 1 before a non-null bitmap and 0 for null. So 0 here leaves
                    // bitmap null and nothing more is read.
                    if (data.readInt() != 0) {
                        bitmap = Bitmap.CREATOR.createFromParcel(data);
                    }
                    printBitmap(bitmap);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder listener = data.readStrongBinder();
                    // The binder is turned back into an IPrinterListener; a null binder gives a
                    // null listener.
                    registerListener(IPrinterListener.PrinterListenerStub.asInterface(listener));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder unlistener = data.readStrongBinder();
                    unregisterListener(IPrinterListener.PrinterListenerStub.asInterface(unlistener));
                    reply.writeNoException();
                    return true;

            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation. Every method obtains two pooled Parcels and sends a
         * synchronous transaction (flags 0). Both parcels are recycled in finally, so they return
         * to the pool even when transact or readException throws.
         */
        private static class PrinterProxy implements IPrinter {

            private IBinder remote;

            PrinterProxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_init, _data, _reply, 0);
                    // Rethrows on this side any exception the remote method recorded in the reply
                    // header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setGray(byte level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as one byte, matched by readByte in onTransact.
                    _data.writeByte(level);
                    remote.transact(TRANSACTION_setGray, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void feedPaper(int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(length);
                    remote.transact(TRANSACTION_feedPaper, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printBitmap(Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 flag lets onTransact tell a real bitmap from null before it reads
                    // any bitmap data.
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_printBitmap, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(IPrinterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the stub turns back into a
                    // null listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(IPrinterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Interface token checked on both sides; a mismatch makes enforceInterface reject the
         * call.
         */
        private static final String DESCRIPTOR = "cn.com.vellatro.printerservice.IPrinter";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order. Changing one breaks
         * calls between a caller and a service that disagree on the numbering.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_setGray = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_feedPaper = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 6;


    }


}
