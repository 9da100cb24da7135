package com.calrovel.widget.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter: the first item lies on top and can be dragged sideways. A
 * card let go past a third of the width (or swiped with swipeLeft/swipeRight) leaves the stack:
 * the listener is told to drop the first item, then which side it left by, then how many items
 * remain. Dragging reports -1 (left) to 1 (right) through onScroll.
 */
public class SwipeFlingAdapterView extends FrameLayout {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    /** Cards drawn at once (the top one and those under it). */
    private static final int MAX_VISIBLE = 3;

    private Adapter adapter;
    private onFlingListener flingListener;
    private View topCard;
    private float downX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }

        @Override
        public void onInvalidated() {
            layoutCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        layoutCards();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setFlingListener(onFlingListener listener) {
        flingListener = listener;
    }

    /** The view of the card on top, or null when the stack is empty. */
    public View getSelectedView() {
        return topCard;
    }

    private void layoutCards() {
        removeAllViews();
        topCard = null;
        if (adapter == null) return;
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        // Add bottom first so the first item ends up on top.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            addView(card);
            if (i == 0) topCard = card;
        }
    }

    public void swipeLeft() {
        exit(true);
    }

    public void swipeRight() {
        exit(false);
    }

    private void exit(boolean left) {
        if (adapter == null || adapter.getCount() == 0) return;
        Object item = adapter.getItem(0);
        if (flingListener != null) {
            flingListener.removeFirstObjectInAdapter();
            if (left) flingListener.onLeftCardExit(item);
            else flingListener.onRightCardExit(item);
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
        layoutCards();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return topCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                topCard.setTranslationX(dx);
                topCard.setRotation(dx / Math.max(getWidth(), 1) * 15);
                if (flingListener != null) {
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / (Math.max(getWidth(), 1) / 3f))));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = event.getX() - downX;
                float threshold = getWidth() / 3f;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > threshold) {
                    exit(dx < 0);
                } else {
                    topCard.animate().translationX(0).rotation(0).setDuration(200).start();
                    if (flingListener != null) flingListener.onScroll(0);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
