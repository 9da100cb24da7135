/*
 * Presenter for the recharge history. attachView stores the view, getRecharge starts the Api
 * request and forwards its response to setData, and detachView drops the view.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargedetail;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class RechargeDetailPresent implements RechargeDetailContract.Presenter{
    private Context mContext;
    private RechargeDetailContract.View mView;

    @Inject
    Api api;

    @Inject
    public RechargeDetailPresent(@ActivityContext Context context){
        mContext = context;
    }

    @Override
    public void attachView(RechargeDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getRecharge() {
        // The lambda reads mView when the response arrives, not when the request starts. The
        // result therefore goes to whichever view is attached at that moment.
        return api.getRecharges(response -> mView.setData(response));
    }
}
