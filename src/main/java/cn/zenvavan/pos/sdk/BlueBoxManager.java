package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.bluetoothbox.IInitConnectCallback;

/**
 * Bluetooth box.
 */
public interface BlueBoxManager {

    /** Told the result of connecting to the box. */
    abstract class InitConnectCallback extends IInitConnectCallback.Stub {
    }

    int open();

    int sendValue(String value);

    void setOnInitListener(InitConnectCallback callback);
}
