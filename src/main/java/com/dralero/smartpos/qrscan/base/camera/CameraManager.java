/*
 * Shared camera holder for scanning: init creates the single instance, openDriver picks and opens
 * a camera and binds it to a surface, and startPreview and stopPreview switch the preview.
 * requestPreviewFrame and requestAutoFocus each deliver one frame or one focus end to a Handler as
 * a message. They act only after openDriver and startPreview and do nothing otherwise. closeDriver
 * releases the camera and clears the previewing flag so the cycle can run again.
 */
package com.dralero.smartpos.qrscan.base.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dralero.smartpos.aidl.qrscan.CameraBean;
import com.dralero.smartpos.qrscan.base.QuickScanLibrary;

import java.io.IOException;

/**
 * The scan camera: opens the chosen camera on a preview surface, and hands single preview frames
 * (luminance first) and autofocus results to the scan handlers.
 */
public final class CameraManager {

    /**
     * Stays null until init runs, so get() returns null before that.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls, even with another context, leave it
     * as it was.
     */
    public static void init(Context context, CameraBean cameraBean) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder, QuickScanLibrary.CameraType type, CameraBean cameraBean) throws IOException {
        // Opening again while a camera is held does nothing, so the earlier camera and its surface
        // stay in use.
        if (camera != null) {
            return;
        }
        int wanted = type == QuickScanLibrary.CameraType.FrontFacing
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Falls back to index 0 when no camera faces the wanted way; for example, a front request
        // on a device whose only camera is a back camera at index 0 opens that back camera.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                // Stops at the first match, so with back cameras at indexes 0 and 2 the one at 0
                // is chosen.
                break;
            }
        }
        camera = Camera.open(id);
        if (camera == null) {
            throw new IOException("camera " + id + " can't be opened");
        }
        // The preview size changes only when both dimensions are positive; otherwise the camera
        // keeps its current size.
        if (cameraBean != null && cameraBean.getWidth() > 0 && cameraBean.getHeight() > 0) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(cameraBean.getWidth(), cameraBean.getHeight());
            camera.setParameters(parameters);
        }
        // The surface is bound here, but frames flow only after startPreview.
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Cleared together with the camera so that a later open and startPreview are not
            // skipped as already previewing.
            previewing = false;
        }
    }

    public void startPreview(CameraBean cameraBean) {
        // The previewing guard keeps repeated calls from starting the preview twice.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot frame request so it cannot fire after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what (obj data, arg1 width, arg2 height). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // The size is read from the camera at frame time, so a frame from a 640x480
                    // preview arrives with arg1 640 and arg2 480.
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** The end of one autofocus run goes to handler as message what. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    // Sent 1500 ms after focus ends, whether or not it succeeded, so a handler
                    // that asks for focus again on this message refocuses about every 1.5 s.
                    handler.sendEmptyMessageDelayed(what, 1500L);
                }
            });
        }
    }
}
