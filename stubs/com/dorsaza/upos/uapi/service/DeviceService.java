package com.dorsaza.upos.uapi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the POS device service app's Service: binding to it hands out one DeviceEngine.
 */
public class DeviceService extends Service {

    private final DeviceEngine mEngine = new DeviceEngine();

    @Override
    public IBinder onBind(Intent intent) {
        return mEngine;
    }
}
