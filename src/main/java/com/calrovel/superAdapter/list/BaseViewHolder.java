/*
 * Each row view keeps one holder. getView looks up a child with findViewById once and caches it by
 * id in a SparseArray. Every setter goes through getView and returns the holder, so calls can be
 * chained.
 */
package com.calrovel.superAdapter.list;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of the list SuperAdapter, kept as the row view's tag: finds child views by id once
 * and sets them by id.
 */
public class BaseViewHolder {
    private final View itemView;
    /**
     * Only views that were found are cached, so an id the row lacks is searched again on every
     * call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /** The child with that id (null when the row has none). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int id, CharSequence text) {
        // The setters do not check for null, so an id missing from the row throws a
        // NullPointerException here.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int id, @ColorInt int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextTypeface(@IdRes int id, int style) {
        TextView view = getView(id);
        // style is a Typeface constant such as Typeface.BOLD, applied to the default font family.
        view.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    public BaseViewHolder setVisibility(@IdRes int id, int visibility) {
        // Works on any view type, unlike the text and image setters.
        getView(id).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int id, @DrawableRes int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setEnable(@IdRes int id, boolean enabled) {
        getView(id).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
