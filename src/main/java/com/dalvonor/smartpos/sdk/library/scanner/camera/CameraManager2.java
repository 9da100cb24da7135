package com.dalvonor.smartpos.sdk.library.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The rear camera for the QR scanner: opens it on a preview surface, and hands single preview
 * frames (to decode) and auto-focus results to handlers as messages.
 */
@SuppressWarnings("deprecation")
public final class CameraManager2 {
    private static CameraManager2 instance;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CameraManager2(context);
        }
    }

    public static CameraManager2 get() {
        return instance;
    }

    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    /** Preview size in pixels (x = width, y = height). */
    public synchronized Point getPreviewSize() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Same as closeCamera: the driver is the camera. */
    public void closeDriver() {
        closeCamera();
    }

    /** The next preview frame goes to handler as message what, obj = frame bytes, arg1/arg2 = size. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (handler != null) {
                        Camera.Size size = cam.getParameters().getPreviewSize();
                        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** The next auto-focus result goes to handler as message what, obj = Boolean success. */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (handler != null) {
                        handler.obtainMessage(what, success).sendToTarget();
                    }
                }
            });
        }
    }
}
