/*
 * Runs a camera barcode scan inside the app by adding a full-screen overlay window that holds a
 * camera preview surface, a viewfinder and a back button. startScanner marks the scan as running
 * and posts showScaner to the main looper; the camera opens once the surface exists, and a
 * CaptureHandler then decodes frames and reports to catureListener. Decode (code 0 with the text
 * bytes), timeout (-3) and back button (-4) each pass through claimResult before calling the
 * listener, so a scan produces at most one listener call. Every ending, and stopScanner too, goes
 * through destoryScanner, which posts removeScanner to release the decoder, timer, camera and
 * window. initScannerContext must run before startScanner, since both start and teardown build
 * handlers from the stored context's main looper.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.dorsaza.upos.sdk.scanner.OnScanListener;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.camera.CameraManager;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding.CaptureHandler;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding.CaptureListener;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding.InnerTimer;
import com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;

import java.io.IOException;

public class InnerScanner {
    public static final String TAG = "InnerScanner";

    private FrameLayout rootView;

    private WindowManager mWindowManager;
    private Context context;
    /**
     * The application context builds the views and supplies the window manager; the caller's
     * context is kept only for its main looper.
     */
    private Context appConext;

    private Button backButton;

    private CaptureHandler handler;

    private ViewfinderView viewfinderView;

    private boolean hasSurface;

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * True from a successful startScanner until claimResult or destoryScanner clears it; late
     * decode, timeout or back-button events are dropped by checking it.
     */
    private volatile boolean isStart = false;

    private OnScanListener listener;

    private InnerTimer innerTimer;

    /**
     * This value is passed to InnerTimer when the overlay is shown; initScannerContext resets it
     * to Integer.MAX_VALUE.
     */
    private int timeOut;

    public InnerScanner(){
    }

    /**
     * 初始化内置扫码器
     * @param context
     */
    public void initScannerContext(Context context){
        Log.d(TAG, "initScannerContext");
        this.context = context;
        appConext = context.getApplicationContext();
        // Clearing the listener and timeout makes a reused instance start from defaults after each
        // initScanner.
        listener = null;
        timeOut = Integer.MAX_VALUE;
    }

    /**
     * 初始化内置扫码器参数
     * @param bundle
     */
    public void initScannerParam(Bundle bundle){
        Log.d(TAG, "initScannerParam :"+bundle);

    }

    /**
     * 启动扫码器
     * @param timeOut 扫码超时时间
     * @param listener 监听器
     * @return 启动成功
     */
    public boolean startScanner(int timeOut,OnScanListener listener){
        Log.d(TAG, "startScanner");
        if(isStart){
            return false;
        }else{
            // isStart is set before the UI exists, so a second start during a scan returns false.
            // Only destoryScanner or a delivered result clears it.
            isStart = true;
            this.timeOut = timeOut;
            this.listener = listener;
            // View and window work has to run on the main thread, so the UI is built later. A true
            // return therefore only means the scan was queued, not that the camera opened.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable(){
                @Override
                public void run() {
                    showScaner();
                }
            });
            return true;
        }
    }

    /**
     * 停止扫码器
     */
    public void stopScanner(){
        Log.d(TAG, "stopScanner");
        // An explicit stop sends no result to the listener. destoryScanner clears isStart, so a
        // decode or timeout that races with the stop is ignored.
        destoryScanner();
    }

    /**
     * 启动扫码器 UI
     */
    private void showScaner(){
        // CameraManager.init runs on every show, before initCamera calls CameraManager.get().
        CameraManager.init(appConext);
        viewfinderView = new ViewfinderView(appConext);

        backButton = new Button(appConext);
        backButton.setText("返回");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "backButton onClick");
                // If a decode or timeout has already claimed the result, the tap does nothing;
                // otherwise it reports -4 and tears the scanner down.
                if (!claimResult()) {
                    return;
                }
                listener.onScanResult(-4, null);
                destoryScanner();
            }
        });

        // Because hasSurface is reset to false here, the check further down always takes the
        // callback branch, and the camera opens from surfaceCreated.
        hasSurface = false;
        surfaceView = new SurfaceView(appConext);
        surfaceHolder = surfaceView.getHolder();

        rootView = new FrameLayout(appConext);

        FrameLayout.LayoutParams fllay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(fllay);
        rootView.addView(surfaceView);

        FrameLayout.LayoutParams fllay1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        viewfinderView.setLayoutParams(fllay1);
        rootView.addView(viewfinderView);

        FrameLayout.LayoutParams fllay2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        // Margins are in pixels: 100 on the left and right and 50 above the bottom edge.
        fllay2.setMargins(100, 0, 100, 50);
        backButton.setTextColor(Color.BLACK);
        backButton.setBackgroundColor(Color.parseColor("#AAFFFFFF"));
        backButton.setLayoutParams(fllay2);
        rootView.addView(backButton);


        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        mWindowManager = (WindowManager) appConext.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_PHONE places the overlay as its own window above application windows rather than
        // inside an activity.
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind while touches still reach
        // the back button. FLAG_KEEP_SCREEN_ON stops the display from sleeping during the scan.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        Point outSize = new Point();
        // The window takes the display size read at show time and is anchored at the top-left
        // corner, so it covers the screen.
        mWindowManager.getDefaultDisplay().getSize(outSize);

        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = outSize.x;
        wmParams.height = outSize.y;

        mWindowManager.addView(rootView, wmParams);

        if(hasSurface){
            initCamera(surfaceHolder);
        }else{
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // The timeout starts counting when the overlay appears, not when the camera is ready.
        innerTimer = new InnerTimer(timeOutListener, timeOut);
        innerTimer.start();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the camera cannot be opened, the method returns quietly and no CaptureHandler is
        // created. The scan can then end only by timeout, the back button or stopScanner.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A handler left from an earlier scan is reused; removeScanner sets it to null, so each
        // completed teardown leads to a new one.
        if (handler == null) {
            handler = new CaptureHandler(viewfinderView,catureListener,null,null);
        }
    }

    /**
     * 销毁扫码器UI
     */
    private void destoryScanner(){
        // isStart is cleared on the calling thread so that claimResult rejects further events at
        // once, before the posted removal runs on the main thread.
        isStart = false;
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable(){
            @Override
            public void run() {
                Log.d(TAG, "removeScanner");
                removeScanner();
            }
        });
    }

    /**
     * 移除扫码器UI
     */
    private void removeScanner(){
        Log.d(TAG, "removeScanner handler:"+handler);
        // The decode thread is stopped and joined before closeDriver, so no decoding is using the
        // camera when it closes.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        Log.d(TAG, "removeScanner innerTimer:"+innerTimer);
        if (innerTimer != null) {
            innerTimer.shutdown();
            innerTimer = null;
        }
        CameraManager.get().closeDriver();

        try {
            Log.d(TAG, "removeScanner rootView:"+rootView);
            if (rootView != null) {
                // The overlay is detached from the window manager first, and only then are its
                // children removed and the references dropped.
                mWindowManager.removeView(rootView);
                rootView.removeView(surfaceView);
                rootView.removeView(viewfinderView);
                rootView.removeView(backButton);
                rootView = null;
                surfaceView = null;
                viewfinderView = null;
                backButton = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A synchronized test-and-clear of isStart. When a timeout and a decode arrive together, the
     * first caller gets true and reports, and the second gets false and returns without calling
     * the listener.
     */
    private synchronized boolean claimResult() {
        if (!isStart) {
            return false;
        }
        isStart = false;
        return true;
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
            Log.d(TAG, "surfaceDestroyed");
            hasSurface = false;
        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
            Log.d(TAG, "surfaceCreated");
            // The guard stops repeated surfaceCreated calls from opening the camera twice;
            // surfaceDestroyed resets it.
            if (!hasSurface) {
                hasSurface = true;
                initCamera(arg0);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
            Log.d(TAG, "surfaceChanged");
        }
    };

    private CaptureListener catureListener = new CaptureListener() {
        @Override
        public void decodeSuccess(Result rawResult) {
            Log.d(TAG, "decodeSuccess result text:"+rawResult.getText());
            if (!claimResult()) {
                return;
            }
            // Code 0 carries the decoded text as bytes in the platform default charset, because
            // getBytes is called without a charset.
            listener.onScanResult(0, rawResult.getText().getBytes());
            destoryScanner();
        }
    };

    private InnerTimer.TimeOutListener timeOutListener = new InnerTimer.TimeOutListener() {
        @Override
        public void onTimeOut() {
            Log.d(TAG, "onTimeOut");
            if (!claimResult()) {
                return;
            }
            // Code -3 reports the timeout and carries no data.
            listener.onScanResult(-3, null);
            destoryScanner();
        }
    };


}
