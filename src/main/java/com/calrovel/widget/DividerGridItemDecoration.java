/*
 * Reserves gaps to the right of and below each cell of a RecyclerView and paints the theme's
 * listDivider drawable into them. getItemOffsets and onDraw use the same last-column and last-row
 * tests, so the painted strips match the reserved space. Without a divider drawable the offsets
 * are zero and nothing is drawn. Column and row come only from the adapter position and the span
 * count, so each item is taken to fill one span.
 */
package com.calrovel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider to the right of and below every cell of a grid (or list)
 * RecyclerView, leaving out the right edge of the last column and the bottom of the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // Thickness is the drawable's intrinsic height, but at least 1 px, so a drawable that
        // reports no intrinsic height (-1) still gives a visible line.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every item is in the last column and
        // only horizontal dividers appear.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int count = state.getItemCount();
        // Positions are 0-based: with 3 spans, positions 2, 5 and 8 end their rows.
        boolean lastColumn = (position + 1) % spans == 0;
        // The last row holds count % spans items, or a full row when that is 0. With 7 items and 3
        // spans, 7 % 3 = 1, so positions from 6 on are the last row; with 6 items, positions from
        // 3 on are.
        boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
        outRect.set(0, 0, lastColumn ? 0 : size(), lastRow ? 0 : size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int size = size();
        int spans = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean lastColumn = (position + 1) % spans == 0;
            boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // Outside the last column the horizontal divider also runs under the vertical gap to
            // its right, so the crossing point between four cells is filled.
            int right = child.getRight() + lp.rightMargin + (lastColumn ? 0 : size);
            int top = child.getBottom() + lp.bottomMargin;
            if (!lastRow) {
                divider.setBounds(left, top, right, top + size);
                divider.draw(c);
            }
            // The vertical divider starts at the right margin edge and covers the cell's full
            // height including its top and bottom margins.
            int vTop = child.getTop() - lp.topMargin;
            int vLeft = child.getRight() + lp.rightMargin;
            if (!lastColumn) {
                divider.setBounds(vLeft, vTop, vLeft + size, child.getBottom() + lp.bottomMargin);
                divider.draw(c);
            }
        }
    }
}
