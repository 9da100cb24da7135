/*
 * Drives receipt printing for a PaymentListener. init opens the device, and print3 hands receipt
 * JSON to DeviceManager2 and forwards its start, complete and error callbacks to the listener.
 * sendResult and sendDelayedResult queue a message whose handler calls listener.onPrintResult with
 * the print type. A caller chains copies by answering onPrintComplete with sendDelayedResult and
 * printing again from onPrintResult. release finishes the device only if init has run.
 */
package com.dalvonor.smartpos.sdk.core.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.dalvonor.smartpos.porting.PrintListener;
import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.basic.log.AppLogger;
import com.dalvonor.smartpos.sdk.basic.log.SdkLogger;
import com.dalvonor.smartpos.sdk.core.device.DeviceInfoHelper;
import com.dalvonor.smartpos.sdk.core.device.DeviceManager2;

import org.json.JSONObject;

/**
 * 功能：打印控制器
 *
 */
public class PrintController {
    /**
     * Gap between one copy completing and the next being requested: 5000 ms, or 5 s.
     */
    private static final int DELAY_MILLIS = 5000;

    private static final int MSG_PRINT_DONE = 100;
    private static final int MSG_PRINT_ERROR = 101;
    private static final int MSG_DELAYED_PRINT = 200;

    private PaymentListener listener;
    private boolean sdkInitialized;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the
     * controller must be created on a thread that has one, and onPrintResult runs on that thread.
     */
    private PrintHandler handler = new PrintHandler(this);

    public PrintController(@NonNull PaymentListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        DeviceInfoHelper.initDevice(context);
        sdkInitialized = true;
    }

    public void release() {
        // Skips finishDevice when init was never called.
        if (sdkInitialized) {
            DeviceInfoHelper.finishDevice();
        }
    }

    public void print3(JSONObject jsonObject, final int printType) {
        SdkLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController print");
        AppLogger.getLogger("CLIENT_BIZ").logObject("CsbConsumeController print");
        // A null jsonObject prints nothing and no listener method is called, so no completion
        // follows.
        if (jsonObject != null) {
            DeviceManager2.getInstance().print(jsonObject, null, new PrintListener() {
                @Override
                public void onStart() {
                    listener.onPrintStart();
                }

                @Override
                public void onComplete() {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController print onComplete");
                    AppLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController print onComplete");
                    // printType is captured from print3's argument, so the listener learns which
                    // copy finished.
                    listener.onPrintComplete(printType);
                }

                @Override
                public void onError(SPOSException e) {
                    SdkLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController print onError");
                    AppLogger.getLogger("SDK_DEVICE").logObject("CsbConsumeController print onError");
                    listener.onPrintError(e);
                }
            });
        }
    }

    /**
     * Posts the same code as sendDelayedResult but with no wait; both reach onPrintResult with
     * printSuccess false.
     */
    public void sendResult(int printType) {
        Message msg = new Message();
        msg.what = MSG_DELAYED_PRINT;
        msg.arg1 = printType;
        handler.sendMessage(msg);
    }

    public void sendDelayedResult(int printType) {
        Message msg = new Message();
        msg.what = MSG_DELAYED_PRINT;
        msg.arg1 = printType;
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    /**
     * Holds the controller, so a queued delayed message keeps it alive until the next copy is
     * asked for. Every handled code calls listener.onPrintResult with msg.arg1 as the print type
     * and false.
     */
    protected static class PrintHandler extends Handler {
        private PrintController controller;

        PrintHandler(PrintController printer) {
            this.controller = printer;
        }

        @Override
        public void handleMessage(Message msg) {
            int type;
            switch (msg.what) {
                case PrintController.MSG_PRINT_DONE:
                    type = msg.arg1;
                    controller.listener.onPrintResult(type, false);
                    break;

                case PrintController.MSG_PRINT_ERROR:
                    type = msg.arg1;
                    controller.listener.onPrintResult(type, false);
                    break;

                case PrintController.MSG_DELAYED_PRINT:
                    type = msg.arg1;
                    controller.listener.onPrintResult(type, false);
                    break;
            }
        }
    }

    public enum PrintType {
        PRINT_CASH,
        PRINT_CP,
        PRINT_SCAN,
        PRINT_OTHER;
    }


}
