/*
 * Fixes the direction and the target height once, in the constructor, so the animation must be
 * built after the view's visibility and layout are final. Each frame then writes a new layout
 * height through setHeight.
 */
package com.ixdenex.wangwang.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens or closes a view by animating its height: a view that is shown is folded away (and GONE
 * at the end), a view that is not shown is made visible and unfolded to its natural height.
 */
public class ViewExpandAnimation extends Animation {
    private final View view;
    private final boolean expanding;
    private final int targetHeight;

    public ViewExpandAnimation(View view) {
        this.view = view;
        setDuration(300);
        // Anything not VISIBLE, INVISIBLE as well as GONE, counts as closed and will expand.
        expanding = view.getVisibility() != View.VISIBLE;
        // Measures at the view's own width, else at its parent's, else with no width limit, so
        // wrapped text gets its real height; the height is always left open.
        int width = view.getWidth() > 0 ? view.getWidth()
                : (view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0);
        view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Collapsing starts from the height the view has on screen now.
        targetHeight = expanding ? view.getMeasuredHeight() : view.getHeight();
        if (expanding) {
            // The height is zeroed before the view is made visible, so it does not appear at full
            // size for a frame.
            setHeight(0);
            view.setVisibility(View.VISIBLE);
        }
    }

    public boolean isExpanding() {
        return expanding;
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without layout params nothing is changed, and the animation has no visible effect.
        if (lp == null) return;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime >= 1f) {
            if (expanding) {
                // Back to WRAP_CONTENT so that later content changes resize the view.
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Hidden first, so restoring WRAP_CONTENT on the next line does not show the view
                // again.
                view.setVisibility(View.GONE);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            float f = expanding ? interpolatedTime : 1f - interpolatedTime;
            // With a targetHeight of 200 and an interpolatedTime of 0.25, expanding sets 50 px and
            // collapsing sets 150 px; the floor of 1 keeps the height above 0 before the last
            // frame.
            setHeight(Math.max(1, (int) (targetHeight * f)));
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
