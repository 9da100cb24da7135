package com.calrovel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose options may sit at any depth in its layout. Options are the Checkable views
 * inside it (radio buttons and the like); when there are none, its direct children with an id are
 * the options and show the choice through their selected state. Tapping an option chooses it,
 * clears the others and reports its id.
 */
public class KeyRadioGroupV1 extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(KeyRadioGroupV1 group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;

    public KeyRadioGroupV1(Context context) {
        this(context, null);
    }

    public KeyRadioGroupV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        bindOptions();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindOptions();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        bindOptions();
    }

    public int getCheckedId() {
        return checkedId;
    }

    /** Chooses the option with that id (reported to the listener when it changes). */
    public void check(int id) {
        List<View> options = options();
        for (View option : options) {
            boolean on = option.getId() == id;
            if (option instanceof Checkable) ((Checkable) option).setChecked(on);
            else option.setSelected(on);
        }
        if (checkedId != id) {
            checkedId = id;
            if (listener != null) listener.onCheckedChanged(this, id);
        }
    }

    private void bindOptions() {
        for (View option : options()) {
            option.setOnClickListener(v -> check(v.getId()));
        }
    }

    private List<View> options() {
        List<View> checkables = new ArrayList<>();
        collectCheckables(this, checkables);
        if (!checkables.isEmpty()) return checkables;
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() != View.NO_ID) children.add(getChildAt(i));
        }
        return children;
    }

    private static void collectCheckables(ViewGroup group, List<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) out.add(child);
            else if (child instanceof ViewGroup) collectCheckables((ViewGroup) child, out);
        }
    }
}
