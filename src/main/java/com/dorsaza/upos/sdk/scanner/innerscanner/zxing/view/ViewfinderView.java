/*
 * Draws the scanner overlay each time the view is redrawn, over the decoder's reported points,
 * which are kept in a list shared between threads. addPossibleResultPoint calls postInvalidate, so
 * it can be called off the UI thread. drawViewfinder empties the list and calls invalidate, so it
 * must run on the UI thread.
 */
package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the scanner: a square frame in the middle of the view with the points the decoder
 * reports as it looks for a code.
 */
public final class ViewfinderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Guarded by its own lock, since adders and onDraw may run on different threads.
     */
    private final List<ResultPoint> mPoints = new ArrayList<ResultPoint>();

    public ViewfinderView(Context context) {
        super(context);
    }

    public void drawViewfinder() {
        synchronized (mPoints) {
            mPoints.clear();
        }
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (mPoints) {
            mPoints.add(point);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Frame side is two thirds of the shorter side, centred; e.g. a 600x900 view gives size
        // 400, left 100, top 250.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        Rect frame = new Rect(left, top, left + size, top + size);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(frame, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.YELLOW);
        synchronized (mPoints) {
            for (ResultPoint p : mPoints) {
                // Point coordinates are offset by the frame's top-left corner, so they are drawn
                // relative to the frame, not the view.
                canvas.drawCircle(left + p.getX(), top + p.getY(), 4, mPaint);
            }
        }
    }
}
