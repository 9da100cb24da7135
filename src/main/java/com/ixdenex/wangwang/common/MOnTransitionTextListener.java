/*
 * Tells the tab indicator's text transition which TextView to animate by looking up R.id.tv_label
 * inside each tab item view; position is not used.
 */
package com.ixdenex.wangwang.common;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.ixdenex.wangwang.R;

public class MOnTransitionTextListener extends OnTransitionTextListener {

    @Override
    public TextView getTextView(View tabItemView, int position) {
        return (TextView) tabItemView.findViewById(R.id.tv_label);
    }
}
