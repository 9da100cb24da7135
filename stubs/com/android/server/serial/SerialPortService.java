/*
 * Stand-in for the serial print service of the ESUM terminal (package com.android.serialchat,
 * the component BaseApp binds; the real service is part of the terminal's system image). BINDER
 * plays the printer on the serial port: text and bitmaps are put on paper (paper()) only while the
 * printer is powered (turnOnPrinter) and its port open (openSerialPort); otherwise they are lost,
 * as on the device. getPrinterState gives 0 when ready, 1 when off or the port is closed.
 * Font, layout and margin are kept (the last values set). The app-data calls have no app here.
 */
package com.android.server.serial;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialPortService extends Service {
    private static final List<String> PAPER = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean powered;
    private static volatile boolean portOpen;
    public static volatile int font, layout, margin;

    /** Everything printed so far: text as sent, "[bitmap WxH]" for images. */
    public static List<String> paper() {
        synchronized (PAPER) {
            return new ArrayList<>(PAPER);
        }
    }

    public static final ISerialPortService.Stub BINDER = new ISerialPortService.Stub() {
        private boolean ready() {
            return powered && portOpen;
        }

        @Override
        public void printUnicodeString(String text) {
            if (ready() && text != null) PAPER.add(text);
        }

        @Override
        public void printBitmap(Bitmap bitmap) {
            if (ready() && bitmap != null) PAPER.add("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        }

        @Override
        public void setPrinterFont(int value) {
            font = value;
        }

        @Override
        public void setPrinterLayout(int value) {
            layout = value;
        }

        @Override
        public void setPrinterMargin(int value) {
            margin = value;
        }

        @Override
        public int getPrinterState() {
            return ready() ? 0 : 1;
        }

        @Override
        public void clearAppCache(String packageName) {
        }

        @Override
        public void clearAppData(String packageName) {
        }

        @Override
        public void turnOnPrinter() {
            powered = true;
        }

        @Override
        public void turnOffPrinter() {
            powered = false;
        }

        @Override
        public void openSerialPort() {
            portOpen = true;
        }

        @Override
        public void closeSerialPort() {
            portOpen = false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
