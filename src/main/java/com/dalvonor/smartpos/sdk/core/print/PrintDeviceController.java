/*
 * Bridges a device print job to a PrintCallback. print2 hands the JSON print description to
 * DeviceManager2 and forwards the device listener's start, error and completion events, tagging
 * completion with the caller's page number. PrintHandler turns messages posted to the public
 * handler into onMessage calls on the same listener.
 */
package com.dalvonor.smartpos.sdk.core.print;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PrintDeviceController {
    public static final int MSG_NOTIFY_PRIMARY = 100;
    public static final int MSG_NOTIFY_SECONDARY = 101;

    public static final int DEFAULT_TIMEOUT_MS = 5 * 1000;

    /**
     * Required to be non-null; every event is forwarded to it without a null check.
     */
    private PrintCallback listener;

    /**
     * Built during construction with Handler's no-argument constructor, so it is bound to the
     * Looper of the thread that constructs the controller, and that thread must have one.
     */
    public PrintHandler handler = new PrintHandler(this);


    public PrintDeviceController(@NonNull PrintCallback listener) {
        this.listener = listener;
    }

    /**
     * A null printInfo makes no device call, and the listener receives no callback at all.
     */
    public void print2(JSONObject printInfo, final int pageNum) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("BLPrintDeviceController print");
        AppLogger.getLogger("CLIENT_BIZ").logObject("BLPrintDeviceController print");

        if (printInfo != null) {
            DeviceManager2.getInstance().print(printInfo, null, new PrintListener() {
                @Override
                public void onStart() {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("BLPrintDeviceController print start");
                    AppLogger.getLogger("SDK_DEVICE").logObject("BLPrintDeviceController print start");
                    listener.onStart();
                }

                @Override
                public void onError(SPOSException e) {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("BLPrintDeviceController print onError");
                    AppLogger.getLogger("SDK_DEVICE").logObject("BLPrintDeviceController print onError");
                    listener.onError(e);
                }

                @Override
                public void onComplete() {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("BLPrintDeviceController print onComplete");
                    AppLogger.getLogger("SDK_DEVICE").logObject("BLPrintDeviceController print onComplete");
                    // The device's onComplete carries no page number, so the pageNum captured from
                    // the print2 call is passed back instead.
                    listener.onComplete(pageNum);
                }
            });
        }

    }

    protected static class PrintHandler extends Handler {

        /**
         * A weak reference lets queued messages outlive the controller without keeping it
         * reachable.
         */
        private WeakReference<PrintDeviceController> controller;

        PrintHandler(PrintDeviceController controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            PrintDeviceController printer = controller.get();
            // the controller may already have been collected
            if (printer == null) {
                return;
            }
            // Both message codes read the page number from arg1 and call onMessage with isFile
            // false; any other what value is ignored.
            switch (msg.what) {
                case MSG_NOTIFY_PRIMARY:
                    int pageNum = msg.arg1;
                    printer.listener.onMessage(pageNum, false);
                    break;

                case MSG_NOTIFY_SECONDARY:
                    pageNum = msg.arg1;
                    printer.listener.onMessage(pageNum, false);
                    break;
            }
        }
    }
}
