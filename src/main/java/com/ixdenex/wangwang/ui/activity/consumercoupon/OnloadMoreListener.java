/*
 * Base class for paging; a subclass supplies loadmore and is attached to a RecyclerView as a
 * scroll listener.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls loadmore() when a list scrolled downwards shows its last row.
 */
public abstract class OnloadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only downward scrolls (dy > 0) on a LinearLayoutManager count. For example, with 10
        // items and the last visible position 9, 9 >= 9 calls loadmore, and it is called again on
        // each further scroll event while that row stays visible.
        if (dy > 0 && manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            if (last >= manager.getItemCount() - 1) {
                loadmore();
            }
        }
    }

    protected abstract void loadmore();
}
