/*
 * Base for PIN pad devices. Subclasses post numbered messages through MessageSender, and a
 * main-looper handler turns them into PinListener callbacks: digit count while typing, confirm
 * with a PIN block, cancel, timeout or error. config starts as a default PinPadConfig, and
 * isConfig records whether the caller set one. checkIsConfiged only logs when it was not set, so
 * operations continue with the defaults. The listener is not cleared after a callback, so it keeps
 * receiving events.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;

public abstract class AbsPinPadDev implements IPinPadDev {
    /**
     * getConfig returns this same object, so changes the caller makes to it apply to later
     * operations.
     */
    protected PinPadConfig config = new PinPadConfig();
    protected Handler handler;
    protected PinListener listener;
    protected boolean isConfig;

    protected AbsPinPadDev() {
        initHandler();
    }

    public PinPadConfig getConfig() {
        return config;
    }

    private void initHandler() {
        // Unlike the card reader, this does not check the context, so constructing before
        // DeviceFactory has one throws NullPointerException.
        handler = new Handler(DeviceFactory.getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                Bundle data = msg.getData();

                switch (what) {
                    // Passes the int stored under KEY_PIN_LENGTH; if the key is missing, getInt
                    // gives 0.
                    case 257:
                        int length = data == null ? 0 : data
                                .getInt(MessageSender.KEY_PIN_LENGTH);
                        if (listener != null) {
                            listener.onReadingPin(length);
                        }
                        break;
                    case 258:
                        if (listener != null) {
                            listener.onCanceled();
                        }
                        break;
                    // This code carries no details; the listener always gets -1 and a fixed text.
                    case 259:
                        if (listener != null) {
                            listener.onError(-1, "未知异常");
                        }
                        break;
                    // Expects a byte[] posted with the Serializable overload under KEY_PIN_BLOCK;
                    // a missing key passes null to onConfirm.
                    case 260:
                        byte[] pinblock = data == null ? null : (byte[]) data
                                .getSerializable(MessageSender.KEY_PIN_BLOCK);
                        if (listener != null) {
                            listener.onConfirm(pinblock);
                        }
                        break;
                    case 261:
                        if (listener != null) {
                            listener.onTimeout();
                        }
                        break;
                    // The -1 fallback applies only to a null bundle; a bundle without the key
                    // gives 0.
                    case 262:
                        int errCode = data == null ? -1 : data
                                .getInt(MessageSender.KEY_ERROR_CODE);
                        String errInfo = data == null ? "" : data
                                .getString(MessageSender.KEY_ERROR_INFO);
                        if (listener != null) {
                            listener.onError(errCode, errInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only warns and logs the defaults in use; it never blocks the operation.
     */
    protected void checkIsConfiged() {
        if (!isConfig) {
            logger.warn(TAG, "未配置密码键盘参数，默认参数为" + config.toString());
        }
    }
}
