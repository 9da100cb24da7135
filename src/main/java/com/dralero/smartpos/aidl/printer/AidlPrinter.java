package com.dralero.smartpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Printer (device 8195): lines and bitmaps are queued, then printed by start. getPrinterState: 0 ready, 1 busy, 2 out of paper, 3 too hot.
 * Local binder only: asInterface returns the object the binder holds; no remote proxy.
 */
public interface AidlPrinter extends IInterface {

    int getPrinterState() throws RemoteException;

    void addText(String text, int fontSize, int align, boolean wordWrap) throws RemoteException;

    void addBitmap(int offset, int width, int height, Bitmap bitmap) throws RemoteException;

    void start(AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {

        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof AidlPrinter ? (AidlPrinter) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
