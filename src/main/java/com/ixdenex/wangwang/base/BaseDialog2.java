package com.ixdenex.wangwang.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

import com.calrovel.util.ToastSimple;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Base of the plain dialogs. A subclass calls initDialog() from its constructor: it sets the
 * layout of getContentViewId, binds the views, lets the dialog inject itself and then calls
 * initViewsAndEvents. unSubscription() cancels the request or countdown kept in subscription.
 */
public abstract class BaseDialog2 extends Dialog {

    /** The activity the dialog was opened from. */
    protected Activity mContext;
    protected Subscription subscription;

    public BaseDialog2(@NonNull Context context) {
        this(context, 0);
    }

    public BaseDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }

    protected abstract int getContentViewId();

    protected abstract void injectDagger();

    protected abstract void initViewsAndEvents();

    protected void initDialog() {
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        injectDagger();
        initViewsAndEvents();
    }

    public Observable<Void> eventClick(View view) {
        return eventClick(view, 500);
    }

    public Observable<Void> eventClick(View view, int milliseconds) {
        return RxView.clicks(view).throttleFirst(milliseconds, TimeUnit.MILLISECONDS);
    }

    public void showMessage(String message, double duration) {
        ToastSimple.show(message, duration);
    }

    /** Cancels the request or countdown kept in subscription. */
    protected void unSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
