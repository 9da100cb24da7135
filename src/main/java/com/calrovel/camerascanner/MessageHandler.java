/*
 * Both onResume and surfaceCreated call openCamera, which opens only when the screen is resumed
 * and the surface exists, so the camera starts on whichever of the two comes last. Frames go
 * around one at a time: requestFrame asks for a single preview frame, the callback hands it to the
 * decode thread, and a miss posts requestFrame back to the main thread. A hit posts deliver, which
 * sets done and ends the loop. The main-thread handler also holds the delayed inactivity finish.
 */
package com.calrovel.camerascanner;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calrovel.camerascanner.view.ViewfinderView;
import com.calrovel.util.L;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs a camera scan screen: shows the back camera in the SurfaceView, decodes preview frames
 * (QR codes and the usual 1D barcodes) on a worker thread and hands the first code found to
 * OnCodeResult on the main thread. Follows the screen: onResume opens the camera, onPause frees
 * it. If nothing is scanned for five minutes the screen is closed; shutdownInactivityTimer stops
 * that timer.
 */
public class MessageHandler extends Handler implements SurfaceHolder.Callback {

    public interface OnCodeResult {
        void getCodeResult(Result result);
    }

    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    static final long INACTIVITY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final ViewfinderView viewfinderView;
    private final SurfaceView surfaceView;
    /**
     * Reused for every frame; decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Kept as one instance so removeCallbacks matches the Runnable that postDelayed queued; a
     * fresh method reference would not match and the old finish would still fire.
     */
    private final Runnable inactivityFinish;
    private OnCodeResult onCodeResult;
    private Camera camera;
    private boolean hasSurface;
    private boolean resumed;
    /**
     * Set by deliver after the first code; it blocks further frame requests and deliveries until
     * onResume clears it.
     */
    private boolean done;
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    public MessageHandler(Activity activity, ViewfinderView viewfinderView, SurfaceView surfaceView) {
        // Bound to the main looper so deliver, requestFrame and the inactivity finish run on the
        // UI thread whatever thread builds this object.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.viewfinderView = viewfinderView;
        this.surfaceView = surfaceView;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.UPC_A));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        inactivityFinish = activity::finish;
        // With no SurfaceView no callbacks arrive, hasSurface stays false and the camera never
        // opens.
        if (surfaceView != null) surfaceView.getHolder().addCallback(this);
    }

    public void setOnCodeResult(OnCodeResult onCodeResult) {
        this.onCodeResult = onCodeResult;
    }

    public void onResume() {
        resumed = true;
        // Clearing done lets a screen that already got a result scan again after a resume.
        done = false;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // A new thread on each resume, because onPause quits the old one.
        decodeHandler = new Handler(decodeThread.getLooper());
        if (viewfinderView != null) viewfinderView.drawViewfinder();
        // Covers a resume where the surface survived the pause; otherwise surfaceCreated opens the
        // camera later.
        if (hasSurface) openCamera(surfaceView.getHolder());
        // Removing first restarts the five-minute window instead of queueing a second finish.
        removeCallbacks(inactivityFinish);
        postDelayed(inactivityFinish, INACTIVITY_MS);
    }

    public void onPause() {
        resumed = false;
        closeCamera();
        if (decodeThread != null) {
            // Quitting drops queued decode jobs; preview callbacks that then read a null
            // decodeHandler skip their frame.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public void shutdownInactivityTimer() {
        removeCallbacks(inactivityFinish);
    }

    /**
     * Decodes one luminance frame (the Y plane of an NV21 preview) and reports it when a code is
     * found. Returns the result, or null.
     */
    public Result decode(byte[] yuv, int width, int height) {
        Result result;
        try {
            // Uses the whole frame, uncropped, so only the first width × height bytes (the Y
            // plane) are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on both success and failure so no state from one attempt carries into the next.
            reader.reset();
        }
        // decode runs on the worker thread, so the result is handed to the main thread through
        // this handler.
        post(() -> deliver(result));
        return result;
    }

    private void deliver(Result result) {
        // Only the first result gets through; any result posted later is dropped.
        if (done) return;
        done = true;
        removeCallbacks(inactivityFinish);
        if (viewfinderView != null) viewfinderView.stopScanning();
        if (onCodeResult != null) onCodeResult.getCodeResult(result);
    }

    private void openCamera(SurfaceHolder holder) {
        // A second call while the camera is open, or any call while paused, does nothing.
        if (camera != null || !resumed) return;
        try {
            camera = Camera.open();
            if (camera == null) {
                L.e("no camera");
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            L.e("camera failed: " + e);
            // Releases a half-opened camera so a later openCamera can try again from scratch.
            closeCamera();
        }
    }

    private void requestFrame() {
        if (camera == null || done) return;
        // A one-shot callback delivers one frame only, so each further frame needs a new request.
        camera.setOneShotPreviewCallback((data, cam) -> {
            // Read once into a local because onPause can null the field at any moment.
            Handler worker = decodeHandler;
            if (data == null || worker == null) return;
            // The size is read here, before the job is queued, because the camera may already be
            // released by the time the worker runs.
            Camera.Size size = cam.getParameters().getPreviewSize();
            worker.post(() -> {
                // A miss queues the next frame request on the main thread; a hit ends the loop,
                // since deliver sets done.
                if (decode(data, size.width, size.height) == null) post(this::requestFrame);
            });
        });
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // Clears the pending frame request so no frame arrives after release.
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            // Stop errors are swallowed above so that release always runs.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }
}
