/*
 * Records touch strokes into one Path, draws it in onDraw, and on request draws the same path onto
 * a fresh white bitmap. The signed flag turns true at the first move or lift after clear(). It is
 * reported to the listener only when it changes, so a listener gets one call per transition rather
 * than one per touch event. clear() resets both the path and the flag.
 */
package com.dalvonor.smartpos.sdk.basic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Signature pad: strokes follow the finger; getCacheBitmap() gives them on white. */
public class HandWriteView extends View {

    public interface OnSignListener {
        void onSignChanged(boolean hasSignature);
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignListener listener;
    /**
     * Stays false until a move or lift is recorded; a lone touch down does not count as signing.
     */
    private boolean signed;
    private float lastX;
    private float lastY;

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }

    public boolean hasSignature() {
        return signed;
    }

    public void clear() {
        path.reset();
        setSigned(false);
        invalidate();
    }

    /** The signature drawn on a white bitmap of the view's size (at least 1x1). */
    public Bitmap getCacheBitmap() {
        // Each side is clamped to 1 because createBitmap rejects a zero width or height, as
        // happens before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A quadratic curve with the previous point as control and the midpoint as end
                // smooths the stroke; for example, last (0,0) and now (10,4) ends the curve at
                // (5,2).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                setSigned(true);
                break;
            case MotionEvent.ACTION_UP:
                // A straight segment to the lift point closes the gap the midpoint curves leave
                // behind.
                path.lineTo(x, y);
                setSigned(true);
                break;
            default:
                // Other actions, such as cancel or extra pointers, are not consumed and leave
                // lastX and lastY unchanged.
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void setSigned(boolean value) {
        if (signed != value) {
            signed = value;
            if (listener != null) {
                listener.onSignChanged(value);
            }
        }
    }
}
