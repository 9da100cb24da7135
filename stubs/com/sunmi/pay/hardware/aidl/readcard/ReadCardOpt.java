/*
 * Stand-in for the Sunmi pay-hardware service AIDL (vendor SDK, not on Maven Central): the card
 * reader. Return codes: 0 done, negative failure. mifareReadBlock writes the reply as
 * [length(2 bytes)][data][0x90 0x00].
 */
package com.sunmi.pay.hardware.aidl.readcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReadCardOpt extends IInterface {
    void checkCard(int cardType, ReadCardCallback callback, int timeout) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    int mifareAuth(int keyType, int block, byte[] key) throws RemoteException;

    int mifareReadBlock(int block, byte[] out) throws RemoteException;

    int cardOff(int cardType) throws RemoteException;

    abstract class Stub extends Binder implements ReadCardOpt {
        public static final String DESCRIPTOR = "com.sunmi.pay.hardware.aidl.readcard.ReadCardOpt";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ReadCardOpt asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ReadCardOpt ? (ReadCardOpt) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
