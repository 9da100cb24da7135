/*
 * Presenter that keeps the activity context and one attached view. Its api field is filled after
 * construction by field injection, so createQRCode works only once injection has run. createQRCode
 * issues the request and calls the view's showQRCode for every result the listener receives.
 */
package com.ixdenex.wangwang.ui.activity.small;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;

import javax.inject.Inject;

import rx.Subscription;

public class SmallPresenter implements  SmallContract.Present {
private Context mContext;
    private SmallContract.View mView;
    @Inject
    Api api;
    @Inject
    public SmallPresenter(@ActivityContext Context context) {
        mContext = context;
    }
    @Override
    public void attachView(SmallContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public Subscription createQRCode() {
        // The returned Subscription goes to the caller, and the presenter keeps no reference to
        // it.
        return api.createQRCode(new HttpOnNextListener2<BaseResponse>() {
            @Override
            public void onNext(BaseResponse result) {
                mView.showQRCode();
            }
        });
    }
}
