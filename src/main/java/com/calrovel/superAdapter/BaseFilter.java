/*
 * Matching is delegated to the subclass's onFilterData, which receives the query lowercased and a
 * private copy of the source list. An empty or null query returns results with values left null
 * and count zero.
 */
package com.calrovel.superAdapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 1、复杂条件过滤器
 * 描述: 2、可自定义过滤类型
 * 描述: 3、可自定义过滤规则
 */

public abstract class BaseFilter<T> extends Filter {

    private List<T> mUnfilteredData;

    public BaseFilter(List<T> unfilteredData) {
        // Copies the list so later edits to the caller's list do not change what is filtered.
        mUnfilteredData = new ArrayList<>(unfilteredData);
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        if (!TextUtils.isEmpty(prefix)) {

            String prefixString = prefix.toString().toLowerCase();

            // onFilterData must return an ArrayList, or this cast throws ClassCastException.
            ArrayList<T> newValues = (ArrayList<T>) onFilterData(prefixString, mUnfilteredData);

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    public abstract List<T> onFilterData(String prefixString, List<T> original);

    public void setUnfilteredData(List<T> unfilteredData) {
        mUnfilteredData = new ArrayList<>(unfilteredData);
    }
}
