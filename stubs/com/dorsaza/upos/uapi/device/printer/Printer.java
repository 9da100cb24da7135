package com.dorsaza.upos.uapi.device.printer;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for the device service's AIDL interface Printer (host side of the POS device service
 * "com.dorsaza.upos.uservice"): the interface plus a local Stub, so an in-process stand-in
 * service can be handed to the SDK through bindService.
 */
public interface Printer extends android.os.IInterface {
    int initPrinter() throws android.os.RemoteException;
    int getStatus() throws android.os.RemoteException;
    void setConfig(Bundle config) throws android.os.RemoteException;
    int appendPrnStr(String text, int fontSize, boolean bold) throws android.os.RemoteException;
    int appendImage(Bitmap bitmap) throws android.os.RemoteException;
    void feedPaper(int num, int unit) throws android.os.RemoteException;
    void cutPaper() throws android.os.RemoteException;
    void startPrint(OnPrintListener listener) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements Printer {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.device.printer.Printer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Printer asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (Printer) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
