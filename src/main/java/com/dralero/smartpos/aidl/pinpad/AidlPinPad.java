/*
 * Binder contract for a PIN pad: open and close, key loading into byte-indexed slots (most key
 * values come with a check value), MAC and encryption calls that return bytes, random data, PIN
 * entry and a two-line display. getPin returns nothing; its outcome arrives later through the
 * PinPadInputPinCallback it is given.
 */
package com.dralero.smartpos.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * PIN pad (built-in 8197, external 8198).
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlPinPad extends IInterface {

    boolean open(int speed) throws RemoteException;

    boolean close() throws RemoteException;

    boolean downKEY(byte[] kek) throws RemoteException;

    boolean downTek(byte index, byte[] keyValue, byte[] kcvValue) throws RemoteException;

    boolean disperseMkey(byte[] keyValue, byte tmkIndex) throws RemoteException;

    boolean downloadKekEncryptedMKey(byte tekIndex, byte tmkIndex, byte[] keyValue, byte[] kcvValue, int kcvLen) throws RemoteException;

    boolean disperseWkey(byte keyType, byte[] keyValue, byte tmkIndex, byte dstIndex) throws RemoteException;

    byte[] getMac(MacInfo macInfo) throws RemoteException;

    byte[] getRandom() throws RemoteException;

    byte[] enCryptData(byte mode, byte keyIndex, byte[] vector, byte[] data) throws RemoteException;

    void getPin(PinInfo pinInfo, PinPadInputPinCallback callback) throws RemoteException;

    void stopGetPin() throws RemoteException;

    void confirmGetPin() throws RemoteException;

    boolean display(String first, String second) throws RemoteException;

    String getPinPadSn(int type) throws RemoteException;

    String getPinPadSnFromProject(int index, int subIndex) throws RemoteException;

    abstract class Stub extends Binder implements AidlPinPad {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.pinpad.AidlPinPad";

        public Stub() {
            // Registers this object under DESCRIPTOR so asInterface can find it on its own binder.
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPinPad asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Null both for a binder from another process, which has no local interface, and for a
            // local object registered under this descriptor that is not an AidlPinPad.
            return iin instanceof AidlPinPad ? (AidlPinPad) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
