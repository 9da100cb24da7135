/*
 * Draws one rounded rectangle whose paint carries a shadow layer, so the fill and its blurred
 * shadow come from a single drawRoundRect call. The shadow's look is read from the ShadowProperty
 * once, in the constructor; later changes to the property alter only the insets computed at the
 * next bounds change, not the shadow drawn. onBoundsChange shrinks the fill inward on each chosen
 * side, leaving room inside the bounds for the shadow to show.
 */
package com.calrovel.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A background that fills a rounded rectangle with a colour and casts a blurred shadow on the
 * chosen sides (needs a software layer, which ShadowUtil sets). The sides are bit flags:
 * 0x0001 left, 0x0010 top, 0x0100 right, 0x1000 bottom.
 */
public class ShadowViewDrawable extends Drawable {
    /**
     * Each side has its own hex digit, so sides combine with | and are tested with &; ALL is all
     * four OR-ed together.
     */
    public static final int LEFT = 0x0001, TOP = 0x0010, RIGHT = 0x0100, BOTTOM = 0x1000, ALL = 0x1111;

    /** What the shadow looks like. */
    public static class ShadowProperty {
        private int shadowColor;
        private int shadowRadius;
        private int shadowDx;
        private int shadowDy;
        /**
         * Defaults to all four sides.
         */
        private int shadowSide = ALL;

        public ShadowProperty setShadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public ShadowProperty setShadowRadius(int radius) {
            shadowRadius = radius;
            return this;
        }

        public ShadowProperty setShadowDx(int dx) {
            shadowDx = dx;
            return this;
        }

        public ShadowProperty setShadowDy(int dy) {
            shadowDy = dy;
            return this;
        }

        public ShadowProperty setShadowSide(int side) {
            shadowSide = side;
            return this;
        }

        /** How far the shadow reaches past the fill. */
        int offset() {
            // Blur radius plus the larger of the two offsets: radius 8, dx 2 and dy 4 give 12 px.
            return shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
        }
    }

    private final ShadowProperty property;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fill = new RectF();
    private final float rx, ry;

    public ShadowViewDrawable(ShadowProperty property, int color, float rx, float ry) {
        this.property = property;
        this.rx = rx;
        this.ry = ry;
        paint.setColor(color);
        // Radius, offsets and colour go to the paint now; the fill colour and its shadow share
        // this one paint.
        paint.setShadowLayer(property.shadowRadius, property.shadowDx, property.shadowDy, property.shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int o = property.offset();
        int side = property.shadowSide;
        // Only sides whose flag is set are inset. With BOTTOM alone and an offset of 12, bounds
        // 0,0,100,50 give a fill of 0,0,100,38.
        fill.set(bounds.left + ((side & LEFT) != 0 ? o : 0), bounds.top + ((side & TOP) != 0 ? o : 0),
                bounds.right - ((side & RIGHT) != 0 ? o : 0), bounds.bottom - ((side & BOTTOM) != 0 ? o : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(fill, rx, ry, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter are applied to the single shared paint that draws the fill.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since the rounded corners and the shadow leave parts of the bounds only
        // partly covered or uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
