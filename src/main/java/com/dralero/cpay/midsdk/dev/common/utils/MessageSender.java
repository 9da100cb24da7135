/*
 * Builds an Android Message with a `what` code and posts it to a Handler, so device code can hand
 * results to the handler's looper thread. One overload attaches an error code and text, two attach
 * a single Serializable or int under a key the caller chooses, and one sends the bare code. Every
 * overload does nothing when the handler is null. The string constants are the Bundle keys that
 * the receiving handlers read back.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

public class MessageSender {
    public static final String KEY_SERIAL_PORT_DATA = "KEY_SERIAL_PORT_DATA";

    /**
     * The code and text go under KEY_ERROR_CODE and KEY_ERROR_INFO, which are the keys the device
     * handlers read for their error branches.
     */
    public static void sendMessage(Handler handler, int what, int errCode, String errInfo) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            Bundle data = new Bundle();
            data.putInt(KEY_ERROR_CODE, errCode);
            data.putString(KEY_ERROR_INFO, errInfo);
            msg.setData(data);

            // The message is only queued here; the receiver's handleMessage runs later on the
            // handler's looper thread, not inside this call.
            handler.sendMessage(msg);
        }
    }

    public static void sendMessage(Handler handler, int what) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;

            handler.sendMessage(msg);
        }
    }

    /**
     * Receivers cast the value back to the type they expect under that key, for example CardInfo
     * under KEY_CARD_INFO or byte[] under KEY_PIN_BLOCK.
     */
    public static void sendMessage(Handler handler, int what, String key,
                                   Serializable value) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            Bundle data = new Bundle();
            data.putSerializable(key, value);
            msg.setData(data);

            handler.sendMessage(msg);
        }
    }

    public static void sendMessage(Handler handler, int what, String key,
                                   int value) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            Bundle data = new Bundle();
            data.putInt(key, value);
            msg.setData(data);

            handler.sendMessage(msg);
        }
    }

    // Package Name
    public static final String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";

    // Card Info
    public static final String KEY_CARD_INFO = "KEY_CARD_INFO";

    // Pin Length and Pin Block
    public static final String KEY_PIN_LENGTH = "KEY_PIN_LENGTH";
    public static final String KEY_PIN_BLOCK = "KEY_PIN_BLOCK";

    // Error Code and Info
    public static final String KEY_ERROR_CODE = "KEY_ERROR_CODE";
    public static final String KEY_ERROR_INFO = "KEY_ERROR_INFO";
}
