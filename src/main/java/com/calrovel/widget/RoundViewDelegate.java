package com.calrovel.widget;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Background of the Round* views: a fill colour, an optional pressed colour, corner radius and
 * stroke. Nothing is drawn until a colour, radius or stroke is set, so a background given in the
 * layout stays until then.
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor = Integer.MAX_VALUE;
    private float cornerRadius;
    /** Corners set one by one (top-left, top-right, bottom-right, bottom-left); 0 uses cornerRadius. */
    private final float[] corners = new float[4];
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public RoundViewDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
        return this;
    }

    public RoundViewDelegate setBackgroundPressColor(int color) {
        backgroundPressColor = color;
        apply();
        return this;
    }

    /** Corner radius in pixels. */
    public RoundViewDelegate setCornerRadius(float radius) {
        cornerRadius = radius;
        apply();
        return this;
    }

    /** Bottom-left corner only, in pixels. */
    public RoundViewDelegate setCornerRadius_BL(int radius) {
        corners[3] = radius;
        apply();
        return this;
    }

    /** Round ends: the radius follows half of the view's height. */
    public RoundViewDelegate setRadiusHalfHeight(boolean halfHeight) {
        radiusHalfHeight = halfHeight;
        apply();
        return this;
    }

    /** Stroke width in pixels; a stroke colour alone gets a 1 px stroke. */
    public RoundViewDelegate setStrokeWidth(int width) {
        strokeWidth = width;
        apply();
        return this;
    }

    public RoundViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        if (strokeWidth == 0) strokeWidth = 1;
        apply();
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /** Called by the view when its size changes (for half-height corners). */
    void onSizeChanged() {
        if (radiusHalfHeight) apply();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        float radius = radiusHalfHeight ? view.getHeight() / 2f : cornerRadius;
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            float r = corners[i] > 0 ? corners[i] : radius;
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        d.setCornerRadii(radii);
        if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    private void apply() {
        StateListDrawable states = new StateListDrawable();
        if (backgroundPressColor != Integer.MAX_VALUE) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        states.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(states);
    }
}
