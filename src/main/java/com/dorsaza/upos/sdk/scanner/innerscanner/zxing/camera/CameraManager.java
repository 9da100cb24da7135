/*
 * Holds one process-wide camera wrapper that opens the device camera, shows its preview on a
 * surface, and hands single frames and autofocus results to a Handler. mCamera and mPreviewing
 * together track state: startPreview, stopPreview and closeDriver ignore calls that would not
 * change it, and both request methods do nothing unless a preview is running.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera used by the inner scanner. init must run before get. Preview frames are
 * requested one at a time: requestPreviewFrame sends the next frame to the handler as message
 * "what" (obj: YUV bytes, arg1: width, arg2: height); requestAutoFocus sends "what" to the
 * handler once focusing ends.
 */
public final class CameraManager {

    private static CameraManager sCameraManager;

    private final Context mContext;
    private Camera mCamera;
    private boolean mPreviewing;

    private CameraManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first call creates the instance; later calls keep the first Context.
     */
    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static CameraManager get() {
        return sCameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            // Camera.open() returns null when the device has no back-facing camera, and that case
            // becomes an IOException here.
            if (mCamera == null) {
                throw new IOException("no camera");
            }
        }
        // Runs on every call, so a second call with another holder moves the preview to that
        // surface.
        mCamera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            // Cleared together with the release, so after reopening, startPreview really starts
            // the preview again.
            mPreviewing = false;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Clears any pending one-shot request before stopping, so that request is dropped.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera != null && mPreviewing) {
            // One-shot: it fires for a single frame, so the caller must ask again for each frame.
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Size is read at delivery time, so the width and height sent match data.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    if (handler != null) {
                        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    public void requestAutoFocus(final Handler handler, final int what) {
        if (mCamera != null && mPreviewing) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (handler != null) {
                        // Sent 1500 ms after focusing ends; success is ignored, so the message
                        // comes whether or not focus was found.
                        handler.sendEmptyMessageDelayed(what, 1500L);
                    }
                }
            });
        }
    }
}
