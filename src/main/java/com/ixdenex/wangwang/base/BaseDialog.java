/*
 * Inflates and binds the layout in onCreateView but waits until onActivityCreated to call
 * initViewsAndEvents, so subclass setup runs once the host activity exists. Bindings are released
 * in onDestroyView.
 */
package com.ixdenex.wangwang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrovel.util.ToastSimple;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Base of the dialog fragments. setDialog picks the style (which layout and which behaviour) before
 * show(); the view of getContentViewId is inflated, bound, and handed to initViewsAndEvents.
 */
public abstract class BaseDialog extends DialogFragment {

    protected Context mContext;
    protected View mRootView;
    /** The style chosen with setDialog; the subclass reads it. */
    protected int currentStyle;
    private Unbinder mUnbinder;

    protected abstract int getContentViewId();

    protected abstract void initViewsAndEvents(View rootView);

    /**
     * This only stores the value and redraws nothing, so it affects only what the subclass reads
     * afterwards.
     */
    public void setDialog(int style) {
        this.currentStyle = style;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved on attach, so it is null before the fragment is attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mRootView and its bound fields are already set.
        initViewsAndEvents(mRootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded and cleared, so a second onDestroyView does not unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public View findViewById(int id) {
        // Searches only the dialog's own view; mRootView is null before onCreateView, so a call at
        // that point throws a NullPointerException.
        return mRootView.findViewById(id);
    }

    public Observable<Void> eventClick(View view) {
        return eventClick(view, 500);
    }

    public Observable<Void> eventClick(View view, int milliseconds) {
        // throttleFirst passes the first click and drops the others in the window: with 500 ms,
        // taps at 0, 200 and 600 ms emit at 0 and 600.
        return RxView.clicks(view).throttleFirst(milliseconds, TimeUnit.MILLISECONDS);
    }

    public void showMessage(String message, double duration) {
        ToastSimple.show(message, duration);
    }
}
