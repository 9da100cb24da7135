// Stand-in for the shizhefei indicator library (not on Maven Central): a solid colour underline.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int height;
    private int width;

    /** width 0 (the default) spans the whole tab. */
    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int bottom) {
        int w = width > 0 ? Math.min(width, right - left) : right - left;
        int start = left + (right - left - w) / 2;
        canvas.drawRect(start, bottom - height, start + w, bottom, paint);
    }
}
