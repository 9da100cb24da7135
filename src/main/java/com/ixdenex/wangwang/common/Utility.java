/*
 * Sizes a ListView to the full height of all its rows by measuring every adapter view and setting
 * the sum, plus dividers, as its layout height.
 */
package com.ixdenex.wangwang.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import rx.Observable;

public class Utility {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the list is left untouched.
        if (listAdapter != null) {
            // Observable.just with no scheduler runs both the measuring and the subscribe step
            // synchronously on the calling thread.
            Observable.just(listAdapter.getCount()).flatMap(count -> {
                int totalHeight = 0;

                for (int i = 0; i < count; ++i) {
                    View listItem = listAdapter.getView(i, null, listView);
                    // measure(0, 0) passes unspecified specs, so each row reports its natural
                    // height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                return Observable.just(totalHeight);
            }).subscribe(totalHeight -> {
                // For three rows of 40 px with a 2 px divider, the result is 120 + 2 × 2 = 124 px.
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // dividers only sit between items, so an empty list adds none
                params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
                listView.setLayoutParams(params);
            });
        }
    }
}
