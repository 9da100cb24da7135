/*
 * Draws a right triangle over the top-right half of the view, bounded by the top edge, the right
 * edge and the diagonal from the top-left to the bottom-right corner, and writes text1 rotated 45
 * degrees inside it. Both setters store the new value and call invalidate, so onDraw repaints with
 * it, and they return the view so calls can be chained.
 */
package com.calrovel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A triangular label filling the view's top-right corner, with one line of text along its
 * diagonal. setText1Color sets the triangle's colour; the text is white.
 */
public class CornerLabelView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text1 = "";

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0xF7, 0x4D, 0x47));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp: scaledDensity includes the user's font scale, so the label grows with the system
        // text size.
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public CornerLabelView setText1(String text) {
        // Null is stored as an empty string so onDraw never passes null to drawText.
        text1 = text == null ? "" : text;
        invalidate();
        return this;
    }

    public String getText1() {
        return text1;
    }

    public CornerLabelView setText1Color(int color) {
        fillPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp in pixels; resolveSize gives way to an EXACTLY spec and otherwise uses this size,
        // capped by an AT_MOST limit.
        int side = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The path is reused on every frame, so it is reset before the triangle is rebuilt from
        // the current size.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, fillPaint);
        // save and restore keep the rotation to the text only. Rotating about the centre turns the
        // baseline parallel to the diagonal, and lifting the point by h/5 first (8 dp on a 40 dp
        // view) moves the text inside the triangle instead of onto its edge.
        canvas.save();
        canvas.rotate(45, w / 2f, h / 2f);
        canvas.drawText(text1, w / 2f, h / 2f - h / 5f, textPaint);
        canvas.restore();
    }
}
