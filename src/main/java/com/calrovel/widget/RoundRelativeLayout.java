/*
 * Passes its background to a RoundViewDelegate created in the constructor and forwards each size
 * change, so corners tied to half the height follow the new size.
 */
package com.calrovel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose background (colour, corners, stroke) is set through getDelegate().
 */
public class RoundRelativeLayout extends RelativeLayout {
    private final RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The delegate rebuilds the background only when half-height corners are on; otherwise it
        // does nothing.
        delegate.onSizeChanged();
    }
}
