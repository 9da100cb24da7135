/*
 * Looper thread for frame decoding: run prepares a Looper, creates the DecodeHandler on this
 * thread, then loops, while getHandler blocks its caller until that handler exists.
 */
package com.dralero.smartpos.qrscan.base.decode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralero.smartpos.qrscan.base.QuickScanLibrary;

import java.util.concurrent.CountDownLatch;

/**
 * The thread frames are decoded on; its DecodeHandler exists once the thread has started.
 */
public class DecodeThread extends Thread {

    private final Context context;
    private final QuickScanLibrary quickScanLibrary;
    /**
     * Counted down once after the handler is set, which also makes that write visible to threads
     * returning from await.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(Context context, QuickScanLibrary quickScanLibrary) {
        this.context = context;
        this.quickScanLibrary = quickScanLibrary;
    }

    /** Waits until the thread's handler exists. */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; on this path the handler may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(context, quickScanLibrary);
        handlerReady.countDown();
        Looper.loop();
    }
}
