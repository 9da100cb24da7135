/*
 * A worker thread that owns a looper and a DecodeHandler, with a latch that lets other threads
 * wait until run has built the handler before they post to it.
 */
package com.dalvonor.smartpos.sdk.library.scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.dalvonor.smartpos.sdk.library.scanner.CameraScanner;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程
 * 
 * 
 */
final class DecodeThread extends Thread {

    CameraScanner callback;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    DecodeThread(CameraScanner callback) {
        this.callback = callback;
        handlerLatch = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            // An interrupt ends the wait early, and the handler field is then returned as it
            // stands, which is null if run has not yet set it.
            handlerLatch.await();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(callback);
        // The latch is released only after the field is set, so a wait that runs to the end always
        // sees the handler.
        handlerLatch.countDown();
        // Blocks until a quit message stops the looper.
        Looper.loop();
    }

}
