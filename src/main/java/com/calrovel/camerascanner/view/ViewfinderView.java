package com.calrovel.camerascanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan overlay drawn over the camera preview: the screen is dimmed except for a square frame
 * in the middle (where the code should be held), with corner marks and a moving scan line.
 */
public class ViewfinderView extends View {
    private static final long FRAME_DELAY = 30L;
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Rect frame = new Rect();
    private int lineTop = -1;
    private boolean scanning = true;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        cornerPaint.setColor(Color.rgb(0xF7, 0x4D, 0x47));
        linePaint.setColor(Color.rgb(0xF7, 0x4D, 0x47));
    }

    /** The square (60% of the shorter side) the code should be held in, in view coordinates. */
    public Rect getFramingRect() {
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    /** Restarts the scan animation (after a result was shown). */
    public void drawViewfinder() {
        scanning = true;
        invalidate();
    }

    /** Stops the scan line (a code was found). */
    public void stopScanning() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFramingRect();
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);
        int len = Math.max(f.width() / 10, 1), thick = Math.max(f.width() / 60, 2);
        canvas.drawRect(f.left, f.top, f.left + len, f.top + thick, cornerPaint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + len, cornerPaint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + thick, cornerPaint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + len, cornerPaint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + len, f.bottom, cornerPaint);
        canvas.drawRect(f.left, f.bottom - len, f.left + thick, f.bottom, cornerPaint);
        canvas.drawRect(f.right - len, f.bottom - thick, f.right, f.bottom, cornerPaint);
        canvas.drawRect(f.right - thick, f.bottom - len, f.right, f.bottom, cornerPaint);
        if (scanning && f.height() > 0) {
            if (lineTop < f.top || lineTop >= f.bottom - thick) lineTop = f.top;
            canvas.drawRect(f.left + thick, lineTop, f.right - thick, lineTop + thick, linePaint);
            lineTop += Math.max(f.height() / 60, 1);
            postInvalidateDelayed(FRAME_DELAY, f.left, f.top, f.right, f.bottom);
        }
    }
}
