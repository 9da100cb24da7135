/*
 * Runs a camera preview for scanning on a SurfaceView, with a countdown timeout. startScan does
 * one of two things: when the scanner was built with started true it opens the camera at once, and
 * otherwise it registers this object as the surface callback so that surfaceChanged opens it. In
 * both cases startScan then starts a timer that ticks once per second. openCamera maps the view's
 * position onto preview coordinates, stores the results for the getters and creates one
 * CaptureHandler2 bound to this scanner. stopScan clears the scanning flag, shuts down the decoder
 * and the timer, and closes the camera; timeoutSeconds and timer are touched both by the timer
 * thread and by the calling thread.
 */
package com.dalvonor.smartpos.sdk.library.scanner;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalvonor.smartpos.sdk.library.scanner.camera.CameraManager2;
import com.dalvonor.smartpos.sdk.library.scanner.decode.CaptureHandler2;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CameraScanner implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private CaptureHandler2 decoder;
    private SurfaceHolder holder;
    private ScanListener2 listener;
    private Context context;

    private int offsetX = 0;
    private int offsetY = 0;
    private int pointX = 0;
    private int pointY = 0;

    private boolean started = false;

    /**
     * 扫码超时时间 单位是秒
     */
    private int timeoutSeconds = 30;

    private Timer timer;

    private TimerTask timeoutTask;

    private volatile boolean scanning = false;

    /**
     * Passing started as true makes startScan open the camera directly, while false defers opening
     * until surfaceChanged fires. CameraManager2 is initialised here, before any
     * CameraManager2.get() call in this class.
     */
    public CameraScanner(SurfaceView surfaceView, Context context, boolean started) {
        this.surfaceView = surfaceView;
        this.context = context;
        this.started = started;
        CameraManager2.init(context);
    }

    private synchronized void openCamera(SurfaceHolder holder) {
        try {
            CameraManager2.get().openCamera(holder);
            Point point = CameraManager2.get().getPreviewSize();
            int width = point.x;
            int height = point.y;
            // Example: a 1280x720 preview gives width 1280 and height 720, and a view at left 100
            // that is 800 wide gives offsetX1 = 100 * 720 / 800 = 90. pointY1 and pointX1 come out
            // as the preview height and width. A view of zero width or height throws
            // ArithmeticException, which the RuntimeException catch reports as an open failure.
            int offsetX1 = surfaceView.getLeft() * height / surfaceView.getWidth();
            int offsetY1 = surfaceView.getTop() * width / surfaceView.getHeight();
            int pointY1 = height * surfaceView.getWidth() / surfaceView.getWidth();
            int pointX1 = width * surfaceView.getHeight() / surfaceView.getHeight();
            setOffsetX(offsetX1);
            setOffsetY(offsetY1);
            setPointY(pointY1);
            setPointX(pointX1);
            // The decoder is created once and kept across reopenings until stopScan sets it back
            // to null.
            if (decoder == null) {
                decoder = new CaptureHandler2(this);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            if (listener != null) {
                listener.onInfo("打开摄像头失败");
            }
            if (listener != null) {
                listener.onError("打开摄像头失败");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onInfo("打开摄像头失败");
            }
            if (listener != null) {
                listener.onError("打开摄像头失败");
            }
        }
    }

    /**
     * The task runs immediately and then every 1000 ms, decrementing timeoutSeconds on the timer
     * thread. Starting at 30, the thirtieth run, about 29 seconds in, reaches 0 and ends the scan.
     */
    private void startTimeout() {
        timer = new Timer();
        timeoutTask = new TimerTask() {
            public void run() {
                timeoutSeconds--;
                if (listener != null) {
                    listener.onInfo("----timeout---" + timeoutSeconds);
                }
                if (timeoutSeconds <= 0) {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        if (listener != null) {
                            listener.onInfo("扫码超时，计时结束");
                        }
                    }
                    CameraManager2.get().stopPreview();
                    // Looper.prepare gives the timer thread a Looper so that onTimeout can run
                    // code that needs one. Calling quitSafely before loop makes loop deliver any
                    // messages already due and then return, instead of blocking the thread.
                    Looper.prepare();
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }
        };
        timer.schedule(timeoutTask, 0, 1 * 1000);
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setListener(ScanListener2 listener) {
        this.listener = listener;
    }

    public ScanListener2 getListener() {
        return listener;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public CaptureHandler2 getDecoder() {
        return decoder;
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * A timeout of zero or less keeps the current timeoutSeconds, which may be whatever a previous
     * countdown left.
     */
    public void startScan(int timeout) {
        if (timeout > 0) {
            timeoutSeconds = timeout;
        }
        holder = surfaceView.getHolder();
        scanning = true;
        if (started) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        startTimeout();
    }

    public int getPointY() {
        return pointY;
    }

    public int getPointX() {
        return pointX;
    }

    /**
     * scanning is cleared first so that a later surfaceChanged does not reopen the camera; the
     * decoder is quit before the camera is closed.
     */
    public void stopScan() {
        scanning = false;
        if (decoder != null) {
            if (listener != null) {
                listener.onInfo("stopScan handler not null---");
            }
            decoder.quitSynchronously();
            decoder = null;
        }
        // A local copy is used because the timer thread sets the field to null when the countdown
        // ends.
        Timer t = timer;
        if (t != null) {
            t.cancel();
            t.purge();
            timer = null;
            if (listener != null) {
                listener.onInfo("stopScan 扫码超时，计时结束");
            }
        }
        CameraManager2.get().stopPreview();
        CameraManager2.get().closeCamera();
        if (listener != null) {
            listener.onInfo("stopScan stopPreview---");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.onInfo("----------------surfaceChanged");
        }
        // Opens the camera only on the first surface change after creation or destruction, and
        // only while a scan is active.
        if (!started) {
            started = true;
            if (scanning) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
            listener.onInfo("----------------surfaceCreated");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.onInfo("----------------surfaceDestroyed");
        }
        // Resetting started lets the next surfaceChanged open the camera again once the surface is
        // recreated.
        started = false;
    }
}
