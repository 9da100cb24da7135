/*
 * Runs a ZXing MultiFormatReader on its own Looper thread. The creator starts the thread and calls
 * getHandler, which blocks until run has built the handler; frames then arrive as messages, and
 * each one produces a single reply to CaptureHandler, so the caller can ask for the next frame
 * when a reply comes.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes camera preview frames off the main thread. Message 1 carries a frame (obj: YUV bytes,
 * arg1: width, arg2: height); the result goes back to CaptureHandler as message 3 (decoded,
 * obj: Result) or 2 (nothing found). Message 7 ends the thread.
 */
final class DecodeThread extends Thread {

    private final CaptureHandler mCaptureHandler;
    /**
     * Built in the constructor and set on the reader in run; an empty or null format list leaves
     * POSSIBLE_FORMATS unset, so the reader tries its default formats.
     */
    private final Map<DecodeHintType, Object> mHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    /**
     * getHandler waits on this latch; if it is interrupted, it restores the interrupt flag and
     * returns mHandler as it stands, which may still be null.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private Handler mHandler;

    DecodeThread(CaptureHandler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet,
            ResultPointCallback resultPointCallback) {
        mCaptureHandler = captureHandler;
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            mHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            mHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Added even when resultPointCallback is null, since EnumMap accepts null values.
        mHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mHandler;
    }

    @Override
    public void run() {
        // The Looper must be prepared before the Handler is created, because the Handler binds to
        // this thread's looper.
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(mHints);
        // Built on this thread, so handleMessage and decode, and with them every use of the
        // reader, run here.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == 7) {
                    // Ends Looper.loop, so run returns and the thread finishes; quit drops any
                    // messages still queued.
                    Looper.myLooper().quit();
                }
            }
        };
        mLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        if (data != null) {
            try {
                // Uses the whole frame as the crop area, with no horizontal flip.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                        width, height, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Runs whether decoding succeeded or not, clearing the reader's state before the
                // next frame.
                reader.reset();
            }
        }
        if (result != null) {
            Message.obtain(mCaptureHandler, 3, result).sendToTarget();
        } else {
            // A null frame also gets message 2, so the caller still hears back.
            Message.obtain(mCaptureHandler, 2).sendToTarget();
        }
    }
}
