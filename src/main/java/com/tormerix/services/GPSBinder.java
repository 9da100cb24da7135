package com.tormerix.services;

import android.content.Context;

import com.tormerix.base.application.BaseService;

/**
 * Location service of the terminal; no call of this SDK's users reaches past its creation.
 */
public class GPSBinder extends BaseService {

    public GPSBinder(Context context) {
        this.androidContext = context;
    }
}
