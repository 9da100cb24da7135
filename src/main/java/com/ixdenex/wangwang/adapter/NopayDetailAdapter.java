/*
 * Feeds a list view from a list of strings, drawing each string as a padded TextView and reusing
 * an old row when the list view hands one back.
 */
package com.ixdenex.wangwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the unpaid-order detail mock-up: one text line each.
 */
public class NopayDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data;

    public NopayDetailAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id follows its place in the list rather than
        // its text.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An offered row is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8 dp converted to pixels: at a density of 2.0 this is 16 px on each side.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(data.get(position));
        return view;
    }
}
