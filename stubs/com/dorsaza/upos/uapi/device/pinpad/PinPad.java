/*
 * Declares the pin pad calls with a Stub that binds only within one process.
 */
package com.dorsaza.upos.uapi.device.pinpad;

import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface PinPad (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface PinPad extends android.os.IInterface {
    int initPinPad(int type) throws android.os.RemoteException;
    int loadPlainMKey(int keyIdx, byte[] keyData, int keyDataLen, boolean isTmsKey) throws android.os.RemoteException;
    int loadEncryptMKey(int keyIdx, byte[] keyData, int keyDataLen, int decKeyIdx, boolean isTmsKey) throws android.os.RemoteException;
    boolean deleteMKey(int keyIdx) throws android.os.RemoteException;
    int loadWKey(int mKeyIdx, int wKeyType, byte[] keyData, int keyDataLen) throws android.os.RemoteException;
    byte[] calcWKeyKCV(int mKeyIdx, int wKeyType) throws android.os.RemoteException;
    int calcMAC(int mKeyIdx, int algMode, byte[] data, int dataLen, byte[] initVct, byte[] macOut) throws android.os.RemoteException;
    int loadPlainDesKey(int keyIdx, byte[] keyData, int keyDataLen) throws android.os.RemoteException;
    int desEncByWKey(int mKeyIdx, int wKeyType, byte[] data, int dataLen, int desType, byte[] desOut) throws android.os.RemoteException;
    byte[] desByPlainKey(int keyIdx, byte[] data, int dataLen, int desType, int mode) throws android.os.RemoteException;
    byte[] desByTmsKey(int keyIdx, byte[] data, int dataLen, int desType, int mode) throws android.os.RemoteException;
    void setTimeOut(int timeout) throws android.os.RemoteException;
    void setSupportPinLen(int[] pinLen) throws android.os.RemoteException;
    void inputOnlinePin(byte[] panData, int mKeyIdx, int pinMode, OnPinPadInputListener listener) throws android.os.RemoteException;
    void inputText(OnPinPadInputListener listener, int mode) throws android.os.RemoteException;
    boolean isInputting() throws android.os.RemoteException;
    boolean stopInput() throws android.os.RemoteException;
    boolean format() throws android.os.RemoteException;
    byte[] getRandom() throws android.os.RemoteException;
    void ppDispText(String text, int lineNo) throws android.os.RemoteException;
    void ppScrClr(int lineNo) throws android.os.RemoteException;
    int loadKeyByCom(int portNo, int keyType) throws android.os.RemoteException;
    Bundle getKSN() throws android.os.RemoteException;
    boolean increaseKSN(int type) throws android.os.RemoteException;
    String getDiversifiedEncryptData(int keyType, String factor, String orgData) throws android.os.RemoteException;
    String getDiversifiedDecryptData(int keyType, String factor, String orgData) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements PinPad {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.pinpad.PinPad";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PinPad asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Unlike a generated AIDL Stub, which wraps a remote binder in a Proxy, this gives
            // null for any binder not created in this process, so calls never cross processes.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (PinPad) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
