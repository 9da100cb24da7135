package com.tormerix.services;

import android.content.Context;

import com.tormerix.base.application.BaseService;

/**
 * Serial ports of the terminal; no call of this SDK's users reaches past its creation.
 */
public class SerialPortBinder extends BaseService {

    public SerialPortBinder(Context context) {
        this.androidContext = context;
    }
}
