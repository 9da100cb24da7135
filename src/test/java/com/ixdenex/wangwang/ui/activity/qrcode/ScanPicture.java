package com.ixdenex.wangwang.ui.activity.qrcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the back camera of a scan screen (its MessageHandler) is shown one picture of a QR code. */
public class ScanPicture {

    public static void show(Intent scanIntent, String code) throws Exception {
        show(QRCodeSaoActivity.class, scanIntent, code);
    }

    /** Opens the scan screen, lets its preview surface appear and hands the camera one NV21 frame; waits until the screen closes. */
    public static void show(Class<? extends Activity> screen, Intent scanIntent, String code) throws Exception {
        Activity scan = Robolectric.buildActivity(screen, scanIntent).setup().get();
        SurfaceView surface = scan.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "messageHandler"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h);
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) frame[y * w + x] = (byte) (x < side && y < side && m.get(x, y) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);
        Backend.waitFor(scan::isFinishing);
    }
}
