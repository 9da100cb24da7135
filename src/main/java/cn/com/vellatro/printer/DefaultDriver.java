/*
 * Drives the printer through a separate service reached over IPrinter. The constructor binds to a
 * fixed component. Each control call forwards to the proxy only after onServiceConnected has set
 * printerService; before that it returns quietly. An init made before connection is remembered in
 * initPending and replayed once the service connects, right after listenerStub is registered.
 * Service callbacks are reposted to the main thread and passed to the current OnPrinterListener.
 */
package cn.com.vellatro.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.vellatro.ipc.IPrinter;
import cn.com.vellatro.ipc.IPrinterListener;
import cn.com.vellatro.libs.util.LogUtil;

/**
 * 调用底层ipc打印服务
 */
class DefaultDriver extends BaseDriver {
    private Context context;
    private IPrinter printerService;
    private boolean initPending = false;
    /**
     * True only when bindService accepted the request; release unbinds only in that case.
     */
    private boolean bound = false;
    private SmitPrinter.OnPrinterListener printerListener;

    public DefaultDriver(Context context) {
        super();
        this.context = context;
        this.bindPrinterService();
    }

    private void bindPrinterService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("smit.sdk.service", "smit.sdk.service.printer.PrinterService"));
        // BIND_AUTO_CREATE starts the service if needed. The binder itself arrives later, through
        // connection.
        this.bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Before connection this only sets initPending; the actual call is made from
     * onServiceConnected.
     */
    public void init() {
        if (printerService == null) {
            initPending = true;
            return;
        }
        initService();
    }

    private void initService() {
        try {
            printerService.init();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike init, a call made before the service connects is dropped, not queued. The same holds
     * for setGray and feedPaper.
     */
    public void getStatus() {
        if (printerService == null) {
            return;
        }
        try {
            printerService.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setGray(byte gray) {
        if (printerService == null) {
            return;
        }
        try {
            printerService.setGray(gray);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void feedPaper(int n) {
        if (printerService == null) {
            return;
        }
        try {
            printerService.feedPaper(n);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the listener while printerService can still be reached, then unbinds. Clearing
     * bound makes a second call do nothing.
     */
    void release() {
        if (bound) {
            if (printerService != null) {
                try {
                    printerService.unregisterListener(listenerStub);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            context.unbindService(connection);
            bound = false;
        }
    }

    /**
     * Posts each service callback to the main looper. printerListener is read when the Runnable
     * runs, so a listener set or cleared later still takes effect.
     */
    private IPrinterListener.PrinterListenerStub listenerStub = new IPrinterListener.PrinterListenerStub() {
        public void onPrintStart() {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (printerListener != null) {
                        printerListener.onPrintStart();
                    }
                }
            });
        }

        public void onPrintFinish() {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (printerListener != null) {
                        printerListener.onPrintFinish();
                    }
                }
            });
        }

        // The parameters are final so the posted Runnable can capture them.
        public void onResponse(final int cmd, final String ret, final String data) {
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (printerListener != null) {
                        printerListener.onResponse(cmd, ret, data);
                    }
                }
            });
        }
    };

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Yields a proxy when the service runs in another process.
            printerService = IPrinter.PrinterStub.asInterface(service);
            LogUtil.i("DefaultDriver","onServiceConnected");
            try {
                // This runs on every connect, so a reconnect after onServiceDisconnected registers
                // the listener again.
                printerService.registerListener(listenerStub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Replays an init requested before the binder arrived, then clears the flag so the
            // init is not repeated on a later reconnect.
            if (initPending) {
                initService();
                initPending = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the proxy cleared, the calls above return early until the service connects
            // again. bound stays true, so release still unbinds.
            printerService = null;
            LogUtil.i("DefaultDriver","onServiceDisconnected");
        }

    };

    @Override
    public void setPrinterListener(SmitPrinter.OnPrinterListener listener) {
        this.printerListener = listener;
    }

    @Override
    public void printBitmap(Bitmap bitmap) {
        if (printerService == null) {
            LogUtil.i("DefaultDriver","printBitmap: service not connected");
            return;
        }
        try {
            printerService.printBitmap(bitmap);
            // After the bitmap, the driver feeds getPaperFeed() units: 56 unless setPaperFeed
            // changed it. Zero or a negative value skips the feed, and a RemoteException from
            // printBitmap skips it as well.
            if(getPaperFeed() > 0){
                feedPaper(getPaperFeed());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
