/*
 * Wraps a pin pad listener so that each key press and the final result reach it later, queued in
 * the order they arrive.
 */
package com.dorsaza.upos.sdk.pinpad;

import android.os.Handler;
import android.os.Looper;

/**
 * Reposts each callback onto the main looper, so the wrapped OnInputPinListener always runs on
 * the main thread.
 */
public class OnInputPinListenerWrapper implements OnInputPinListener {

    private OnInputPinListener mListener;
    private Handler mHandler;

    public OnInputPinListenerWrapper(OnInputPinListener listener) {
        mListener = listener;
        // Bound to the main looper whatever thread builds the wrapper, so it may be created off
        // the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onInputKey(final byte keyCode) {
        // Returns at once; the Runnable runs later, so keyCode is captured as a final copy.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onInputKey(keyCode);
            }
        });
    }

    @Override
    public void onPinResult(final int retCode, final byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // data is passed by reference, not copied, so changes made to the array before
                // this runs are seen by the listener.
                mListener.onPinResult(retCode, data);
            }
        });
    }
}
