// Stand-in for the terminal's print service (package smit.sdk.service, bound by the printer
// SDK's DefaultDriver through cn.com.vellatro.ipc.IPrinter): prints each bitmap onto an in-memory
// roll (printedBitmaps()) and answers init (cmd 1), status (2) and gray (6) as the service does,
// through the registered IPrinterListener.
package smit.sdk.service.printer;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.vellatro.ipc.IPrinter;
import cn.com.vellatro.ipc.IPrinterListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterService extends Service {
    private static final List<Bitmap> PRINTED = Collections.synchronizedList(new ArrayList<Bitmap>());
    private final Binder binder = new Binder();

    /** The service's binder, for handing to a binding client. */
    public static IBinder newBinder() {
        return new PrinterService().binder;
    }

    public static List<Bitmap> printedBitmaps() {
        synchronized (PRINTED) {
            return new ArrayList<Bitmap>(PRINTED);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static class Binder extends IPrinter.PrinterStub {
        private IPrinterListener listener;
        private int feed;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void init() throws RemoteException {
            answer(1, "00", "SUCCESS");
        }

        @Override
        public void getStatus() throws RemoteException {
            answer(2, "00", "STATUS_OK");
        }

        @Override
        public void setGray(byte level) throws RemoteException {
            answer(6, level >= 0 && level <= 15 ? "00" : "01", level >= 0 && level <= 15 ? "STATUS_OK" : "FAIL");
        }

        @Override
        public void feedPaper(int length) {
            feed += length;
        }

        @Override
        public void printBitmap(Bitmap bitmap) throws RemoteException {
            if (listener != null) {
                listener.onPrintStart();
            }
            PRINTED.add(bitmap);
            if (listener != null) {
                listener.onPrintFinish();
            }
        }

        @Override
        public void registerListener(IPrinterListener l) {
            listener = l;
        }

        @Override
        public void unregisterListener(IPrinterListener l) {
            if (listener == l) {
                listener = null;
            }
        }

        private void answer(int cmd, String ret, String msg) throws RemoteException {
            if (listener != null) {
                listener.onResponse(cmd, ret, "{\"msg\":\"" + msg + "\"}");
            }
        }
    }
}
