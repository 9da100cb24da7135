/*
 * Measures and places children in rows that wrap when the next visible child would overflow the
 * padded width. onMeasure and onLayout apply the same break rule: the first child of a row always
 * goes in, later ones only if width plus spacing still fits. onMeasure only sums row heights and
 * the widest row; onLayout then widens the gaps of each row except the last so it spans the full
 * width.
 */
package com.calrovel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right and wraps to a new row when the next one does not fit. In every
 * full row the space left over is shared out evenly between the gaps, so rows line up at both
 * edges; the last row keeps the plain spacing.
 */
public class AvgFlowLayout extends ViewGroup {
    /** Minimum gap between children and between rows, in pixels. */
    private int spacing;

    public AvgFlowLayout(Context context) {
        this(context, null);
    }

    public AvgFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default of 8dp, for example 24 px at density 3.
        spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setSpacing(int px) {
        spacing = px;
        // Spacing changes where rows break and how tall the layout is, so both passes must run
        // again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, giving a single row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, maxWidth = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never start a row.
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The first child of a row is placed even when wider than the row, so an oversized
            // child gets a row of its own rather than an empty row ahead of it.
            if (!first && lineWidth + spacing + w > available) {
                height += lineHeight + spacing;
                maxWidth = Math.max(maxWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (first ? 0 : spacing) + w;
                lineHeight = Math.max(lineHeight, h);
            }
            first = false;
        }
        // The last row adds no trailing spacing: rows 40 and 30 tall with spacing 10 give 40 + 10
        // + 30 = 80.
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        // EXACTLY keeps the given width; AT_MOST takes the widest row plus padding, capped at the
        // limit; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        int count = getChildCount();
        while (start < count) {
            // Collect one row.
            int end = start, used = 0, n = 0, lineHeight = 0;
            // GONE children are stepped over inside the row, so those trailing at the end are
            // consumed and let the row count as last.
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    end++;
                    continue;
                }
                int w = child.getMeasuredWidth();
                // Breaking leaves end on the child that did not fit, which then starts the next
                // row.
                if (n > 0 && used + spacing + w > available) break;
                used += (n > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                n++;
                end++;
            }
            boolean lastRow = end >= count;
            float gap = spacing;
            // Available 300, three children 80 wide, spacing 10: used 260, gap 10 + 40 / 2 = 30,
            // placing them at 0, 110 and 220 so the last ends at 300. A row of one child stays at
            // the left.
            if (!lastRow && n > 1) gap = spacing + (available - used) / (float) (n - 1);
            float left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                // Rounding each position from the running float keeps rounding errors from adding
                // up across the row.
                int x = Math.round(left);
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + gap;
            }
            // The next row starts below this row's tallest child plus the spacing.
            top += lineHeight + spacing;
            start = end;
        }
    }
}
