/*
 * Lays its children side by side, each exactly the layout's size, and pages between them by
 * scrolling its own content horizontally; the resting scroll position is currentScreen times the
 * width. Touch handling moves the content with the finger, then on release picks a screen from the
 * fling velocity or the nearest page and passes it to snapToScreen, which starts a Scroller
 * animation that computeScroll plays frame by frame. Both listeners are called on every
 * snapToScreen, even when the screen does not change.
 */
package com.calrovel.widget.PageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child is one screen as large as the layout. Dragging sideways moves
 * between screens (a fast fling or a drag past half a screen turns the page); snapToScreen jumps
 * to one. Both listeners hear the new index after every change of screen.
 */
public class ScrollLayout extends ViewGroup {

    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public interface OnScreenChangeListenerDataLoad {
        void onScreenChange(int currentIndex);
    }

    /**
     * Fling threshold in pixels per second, matching the 1000 ms unit given to
     * computeCurrentVelocity.
     */
    private static final int SNAP_VELOCITY = 600;
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private int currentScreen = 0;
    private float lastX;
    private boolean dragging;
    private OnScreenChangeListener onScreenChangeListener;
    private OnScreenChangeListenerDataLoad onScreenChangeListenerDataLoad;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        onScreenChangeListener = listener;
    }

    public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
        onScreenChangeListenerDataLoad = listener;
    }

    public int getCurrentScreenIndex() {
        return currentScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is forced to exactly the layout's measured size, whatever its own layout
        // params ask for.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no slot, and the next child moves into their place.
            if (child.getVisibility() == GONE) continue;
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
        // Re-applying the scroll after each layout keeps the current screen in view when the width
        // changes.
        scrollTo(currentScreen * width, 0);
    }

    /** Moves to that screen (clamped to the screens there are) and reports it. */
    public void snapToScreen(int whichScreen) {
        // Clamps to 0..childCount-1; with no children the result is 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int dx = whichScreen * getWidth() - getScrollX();
        if (dx != 0) {
            // The duration is 2 ms per pixel, capped at 600 ms: a 120 px move takes 240 ms, and
            // any move of 300 px or more takes 600 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
            invalidate();
        }
        // currentScreen and the listeners are updated at once, before the animation ends, and also
        // when dx is 0.
        currentScreen = whichScreen;
        if (onScreenChangeListener != null) onScreenChangeListener.onScreenChange(currentScreen);
        if (onScreenChangeListenerDataLoad != null) onScreenChangeListenerDataLoad.onScreenChange(currentScreen);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; each frame scrolls to the
        // interpolated position and posts another redraw until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                // A down during a running animation is intercepted at once so the finger can catch
                // the moving page; otherwise the children get the down.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel beyond the touch slop turns the gesture into a drag, and later
                // events go to onTouchEvent. lastX is not updated here, so the travel is measured
                // from the down point.
                if (Math.abs(ev.getX() - lastX) > touchSlop) dragging = true;
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker lives from the first event of a gesture until up or cancel recycles it.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running snap so the page stays under the finger.
                if (!scroller.isFinished()) scroller.abortAnimation();
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative dx, scrolling back towards lower
                // screens; the scroll is not clamped while dragging.
                int dx = (int) (lastX - x);
                lastX = x;
                scrollBy(dx, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Positive velocity is a fling to the right, showing the previous screen. At the
                // first or last screen a fling falls through to the nearest-page rule.
                if (velocity > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocity < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // At least 1 so the division below cannot be by zero before layout.
                    int width = Math.max(getWidth(), 1);
                    // Adding half a width rounds to the nearest page: with width 400 and scrollX
                    // 650, (650 + 200) / 400 = 2, so dragging more than half a screen past screen
                    // 1 lands on screen 2.
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Always true, so the layout receives the rest of the gesture, including touches no child
        // took.
        return true;
    }
}
