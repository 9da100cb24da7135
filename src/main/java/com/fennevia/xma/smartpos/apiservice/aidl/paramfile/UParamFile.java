/*
 * Defines a Binder IPC interface for querying a parameter store: whether it exists, whether this
 * is the first run, and boolean or string values by name with a default supplied by the caller.
 * Stub is the service side. A subclass implements the four methods, and onTransact unpacks each
 * incoming Parcel, calls the matching method and writes the result back. asInterface gives clients
 * the local object when caller and service share a process, and otherwise a Proxy that packs each
 * call into a Parcel and sends it through transact. Proxy and onTransact must agree on the
 * transaction codes and on argument order, or data is misread without any error.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.paramfile;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UParamFile extends IInterface {

    boolean isExists() throws RemoteException;

    boolean isFirstRun() throws RemoteException;

    boolean getBoolean(String paramName, boolean defaultValue) throws RemoteException;

    String getString(String paramName, String defaultValue) throws RemoteException;

    abstract class Stub extends Binder implements UParamFile
    {
        /**
         * Interface token written at the start of every request and checked by enforceInterface
         * when it arrives, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.paramfile.UParamFile";

        public Stub()
        {
            // Registers this object under DESCRIPTOR so queryLocalInterface can hand it straight
            // to callers in the same process, with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it implements UParamFile
         * locally. Otherwise it wraps the binder in a new Proxy, so each call with a remote binder
         * creates a fresh Proxy.
         */
        public static UParamFile asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UParamFile))) {
                return ((UParamFile) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and pick the method, so reordering or
         * inserting entries changes the protocol for both Proxy and onTransact.
         */
        static final int TRANSACTION_isExists         = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isFirstRun       = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getBoolean       = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getString        = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Dispatches by code. It checks the token, reads arguments in the order Proxy wrote them,
         * runs the local implementation, then writes a no-exception header followed by the result.
         * Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException
        {
            switch (code) {
                // Answers the framework's descriptor query, which arrives without a token to
                // check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isExists:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isExists();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the reader treats any
                    // nonzero value as true.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isFirstRun:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isFirstRun();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getBoolean:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String paramName = data.readString();
                    // Read order matches the Proxy's write order: the name first, then the default
                    // as an int.
                    boolean defaultValue = (0 != data.readInt());
                    boolean _result = this.getBoolean(paramName, defaultValue);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getString:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String paramName = data.readString();
                    String defaultValue = data.readString();
                    String _result = this.getString(paramName, defaultValue);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that turns each interface call into a transact on the remote
         * binder with flags 0, so the caller blocks until the reply arrives.
         */
        private static class Proxy implements UParamFile
        {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of UParamFile; returns the same token each request carries.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isExists() throws RemoteException {
                // Parcels come from a pool and go back in finally, so both are recycled even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isExists, _data,
                            _reply, 0);
                    // Rethrows here any exception the service wrote into the reply in place of
                    // writeNoException, so the result is read only after a clean header.
                    _reply.readException();
                    _result = ((0 != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isFirstRun() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isFirstRun, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getBoolean(String paramName, boolean defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(paramName);
                    // Written as 1 or 0 to match the readInt on the service side.
                    _data.writeInt(((defaultValue) ? 1 : 0));
                    mRemote.transact(Stub.TRANSACTION_getBoolean, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getString(String paramName, String defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(paramName);
                    _data.writeString(defaultValue);
                    mRemote.transact(Stub.TRANSACTION_getString, _data,
                            _reply, 0);
                    _reply.readException();
                    // Can be null when the service returned null, since readString gives back a
                    // null that was written.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

}
