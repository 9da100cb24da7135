/*
 * Defines a one-method Binder interface that asks an implementer to compute a byte array from two
 * caller-supplied buffers. Stub is the receiving side: onTransact unpacks the call and dispatches
 * to onCalculate, while asInterface gives clients either the local object or a Proxy. Proxy sends
 * only the two buffer lengths, the stub allocates zero-filled arrays of those sizes for the
 * implementation to fill, and the reply carries the result and then both arrays, which Proxy
 * copies back into the caller's buffers.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GcCalculator extends IInterface {
    byte[] onCalculate(byte[] key, byte[] nc) throws RemoteException;

    public static abstract class Stub extends Binder implements GcCalculator {
        private static final String DESCRIPTOR = "com.fennevia.xma.smartpos.apiservice.aidl.icreader.GcCalculator";
        static final int TRANSACTION_onCalculate = 1;

        public Stub() {
            this.attachInterface(this, "com.fennevia.xma.smartpos.apiservice.aidl.icreader.GcCalculator");
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a Proxy that marshals each call.
         */
        public static GcCalculator asInterface(IBinder obj) {
            GcCalculator calculator;
            if(obj == null) {
                calculator = null;
            }
            else {
                IInterface iin = obj.queryLocalInterface("com.fennevia.xma.smartpos.apiservice.aidl.icreader.GcCalculator");
                if(iin == null || !(iin instanceof GcCalculator)) {
                    calculator = new Proxy(obj);
                }
                else {
                    calculator = (GcCalculator) iin;
                }
            }

            return calculator;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_onCalculate: {
                    // Rejects the call unless the first token matches DESCRIPTOR, which Proxy
                    // writes first.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] nc = null;
                    byte[] key = null;
                    // Only lengths arrive, not contents; -1 leaves the array null, and any other
                    // value yields a zero-filled array of that size.
                    int length = data.readInt();
                    if(length >= 0) {
                        key = new byte[length];
                    }

                    length = data.readInt();
                    if(length >= 0) {
                        nc = new byte[length];
                    }

                    byte[] result = this.onCalculate(key, nc);
                    reply.writeNoException();
                    // The reply order is result, key, nc, and Proxy reads in exactly this order.
                    reply.writeByteArray(result);
                    reply.writeByteArray(key);
                    reply.writeByteArray(nc);
                    return true;
                }
                // Answers a query for the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        private static class Proxy implements GcCalculator {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                super();
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public byte[] onCalculate(byte[] key, byte[] nc) throws RemoteException {
                byte[] result = null;
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // -1 marks a null buffer; otherwise only the length is sent, so an 8-byte key
                    // and a 4-byte nc send 8 and then 4.
                    if(key == null) {
                        dataParcel.writeInt(-1);
                    }
                    else {
                        dataParcel.writeInt(key.length);
                    }

                    if(nc == null) {
                        dataParcel.writeInt(-1);
                    }
                    else {
                        dataParcel.writeInt(nc.length);
                    }

                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.mRemote.transact(TRANSACTION_onCalculate, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    result = replyParcel.createByteArray();
                    // Copies the returned contents into the caller's own arrays, so key and nc act
                    // as output buffers.
                    replyParcel.readByteArray(key);
                    replyParcel.readByteArray(nc);
                }
                finally {
                    // Runs even when transact throws, so both parcels go back to the pool.
                    replyParcel.recycle();
                    dataParcel.recycle();
                }

                return result;
            }
        }
    }
}
