package com.ixdenex.wangwang.printer.a8;

import android.content.Context;
import android.util.Log;

/**
 * Base of the Landi printer samples: keeps the context and handles a crash of the terminal's
 * device service, which ends the current print job.
 */
public abstract class AbstractSample {
    protected final Context context;

    public AbstractSample(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected void onDeviceServiceCrash() {
        Log.e("AbstractSample", "device service crashed; print job ended");
    }
}
