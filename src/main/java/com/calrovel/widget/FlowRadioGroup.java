package com.calrovel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A flow layout whose RadioButtons, at any depth inside the added views, act as one group: tapping
 * one checks it and unchecks the others.
 */
public class FlowRadioGroup extends AvgFlowLayout {

    public FlowRadioGroup(Context context) {
        this(context, null);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        for (RadioButton button : radioButtons(child, new ArrayList<>())) {
            button.setOnClickListener(v -> check((RadioButton) v));
        }
    }

    /** Checks that button and unchecks every other one of the group. */
    public void check(RadioButton button) {
        for (RadioButton other : radioButtons(this, new ArrayList<>())) {
            if (other != button && other.isChecked()) other.setChecked(false);
        }
        if (!button.isChecked()) button.setChecked(true);
    }

    static List<RadioButton> radioButtons(View view, List<RadioButton> out) {
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) radioButtons(group.getChildAt(i), out);
        }
        return out;
    }
}
