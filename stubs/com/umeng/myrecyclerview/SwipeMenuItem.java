// Stand-in for a renamed swipe-menu RecyclerView library (not on Maven Central): one button of a row's swipe menu.
package com.umeng.myrecyclerview;

import android.content.Context;
import android.graphics.Color;

public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    String text;
    int textColor = Color.BLACK;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** A colour or drawable resource. */
    public SwipeMenuItem setBackground(int resId) {
        backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
