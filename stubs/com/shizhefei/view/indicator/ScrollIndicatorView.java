// Stand-in for the shizhefei indicator library (not on Maven Central): a horizontally scrolling
// row of tab views with an underline (ScrollBar) under the selected one. Tapping a tab selects it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Lays the tabs out at equal widths, marks the selected tab, scrolls it toward the centre and
 * draws the bar under it. Tab text gets only the full selected or unselected colour in this stub,
 * unlike the library, which blends the colours as a swipe goes on.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    /** Hears tab taps. */
    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabs;
    private ScrollBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private OnTabClickListener tabClickListener;
    private int selected = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        applyTransition();
    }

    void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /** Replaces the tabs with these views, each taking an equal share of the width. */
    void setTabs(View[] views) {
        tabs.removeAllViews();
        for (int i = 0; i < views.length; i++) {
            final int position = i;
            views[i].setOnClickListener(v -> {
                if (tabClickListener != null) tabClickListener.onTabClick(position);
            });
            tabs.addView(views[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        applyTransition();
    }

    int getTabCount() {
        return tabs.getChildCount();
    }

    View getTab(int position) {
        return tabs.getChildAt(position);
    }

    void setCurrentItem(int position) {
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setSelected(i == position);
        applyTransition();
        View tab = tabs.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    private void applyTransition() {
        if (transitionListener == null) return;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            transitionListener.onTransition(tabs.getChildAt(i), i, i == selected ? 1f : 0f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = selected >= 0 ? tabs.getChildAt(selected) : null;
        if (scrollBar != null && tab != null) scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
    }
}
