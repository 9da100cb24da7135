/*
 * Base for serial-port devices. Subclasses post received bytes, timeouts and errors, and this
 * handler delivers them to the DataReceiver on the main thread. The receiver is never cleared, so
 * it gets every later event.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.serialport.DataReceiver;

public abstract class AbsSerialPortDev implements ISerialPortDev {
    protected DataReceiver receiver;

    /**
     * Built in a field initializer, so DeviceFactory must already hold a context when any subclass
     * is constructed, or this throws.
     */
    protected Handler handler = new Handler(
            DeviceFactory.getContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reads the bytes under KEY_SERIAL_PORT_DATA; a message without that key passes
                // null to onReceived.
                case 513:
                    if (receiver != null) {
                        byte[] data = msg.getData().getByteArray(
                                MessageSender.KEY_SERIAL_PORT_DATA);
                        receiver.onReceived(data);
                    }
                    break;
                case 514:
                    if (receiver != null) {
                        receiver.onTimeout();
                    }
                    break;
                // No fallbacks here: missing keys give 0 and null to onError.
                case 515:
                    if (receiver != null) {
                        Bundle data = msg.getData();
                        int errCode = data
                                .getInt(MessageSender.KEY_ERROR_CODE);
                        String errInfo = data
                                .getString(MessageSender.KEY_ERROR_INFO);
                        receiver.onError(errCode, errInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected AbsSerialPortDev() {
    }

}
