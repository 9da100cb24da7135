/*
 * Passes its background to a RoundViewDelegate created in the constructor and forwards each size
 * change, so corners tied to half the height follow the new size.
 */
package com.calrovel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose background (colour, corners, stroke) is set through getDelegate().
 */
public class RoundLinearLayout extends LinearLayout {
    /**
     * Created in the constructor, so it exists before any setter or size change reaches it.
     */
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    /** Same as getDelegate().setBackgroundColor(color). */
    public void setRvbackgroundColor(int color) {
        delegate.setBackgroundColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The delegate rebuilds the background only when half-height corners are on.
        delegate.onSizeChanged();
    }
}
