/*
 * Implements the BaseView callbacks by sending progress and error dialogs to the shared
 * DialogManager and messages to ToastSimple, using the context saved on attach. View bindings live
 * from onCreateView to onDestroyView, while the kept request lives until onDestroy, so a request
 * in subscription outlives a destroyed view and is cancelled only together with the fragment.
 */
package com.ixdenex.wangwang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrovel.base.BaseView;
import com.calrovel.util.ToastSimple;
import com.jakewharton.rxbinding.view.RxView;
import com.ixdenex.wangwang.manage.DialogManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Base of the fragments: inflates getContentViewId, binds the views, lets the fragment inject
 * itself (initDagger) and then calls initViewsAndEvents with the root view. The last request kept
 * in subscription is cancelled when the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach and null until then.
     */
    protected Context mContext;
    /**
     * Holds one request; onDestroy cancels whatever it holds at that moment.
     */
    protected Subscription subscription;
    protected View rootView;
    private Unbinder mUnbinder;

    protected abstract int getContentViewId();

    protected abstract void initDagger();

    protected abstract void initViewsAndEvents(View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes after the views are bound and before initViewsAndEvents, so injected
        // fields are ready there.
        initDagger();
        initViewsAndEvents(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded and cleared, so a repeated onDestroyView does not unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled only if it is not already finished or cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public Observable<Void> eventClick(View view) {
        return eventClick(view, 500);
    }

    public Observable<Void> eventClick(View view, int milliseconds) {
        // With 500 ms, taps at 0, 200 and 600 ms emit at 0 and 600.
        return RxView.clicks(view).throttleFirst(milliseconds, TimeUnit.MILLISECONDS);
    }

    public void startActivity(Class<?> clazz) {
        // Uses the host activity as the context, so it must be called while the fragment is
        // attached.
        startActivity(new Intent(getActivity(), clazz));
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showProgress(String operationName) {
        DialogManager.INSTANCE.showProgressDialog(mContext, operationName);
    }

    @Override
    public void showProgress(String operationName, int resID) {
        // resID is not used, so this shows the same dialog as the one-argument form.
        DialogManager.INSTANCE.showProgressDialog(mContext, operationName);
    }

    @Override
    public void hideProgress() {
        DialogManager.INSTANCE.dismiss();
    }

    @Override
    public void showMessage(String errorTitle, double duration) {
        ToastSimple.show(errorTitle, duration);
    }

    @Override
    public void showErrorMessage(String errorTitle, String errorMsg) {
        DialogManager.INSTANCE.showErrorDialog(mContext, errorTitle, errorMsg, null);
    }

    @Override
    public void close() {
        // A detached fragment has no activity, so close does nothing then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
