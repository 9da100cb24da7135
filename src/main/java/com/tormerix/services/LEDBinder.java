package com.tormerix.services;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.pos.sdk.accessory.PosAccessoryManager;
import com.tormerix.base.application.BaseService;

/**
 * The terminal's four status LEDs.
 */
public class LEDBinder extends BaseService {

    public LEDBinder(Context context) {
        this.androidContext = context;
    }

    /** Turns LED index (1 to 4) on or off; false when the index is refused. */
    @JavascriptInterface
    public boolean enableLedIndex(int index, boolean on) {
        return PosAccessoryManager.getDefault().setLed(index, on);
    }
}
