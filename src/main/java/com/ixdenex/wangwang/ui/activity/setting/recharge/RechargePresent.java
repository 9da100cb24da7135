/*
 * Turns the view's two requests into Api calls and hands each response back to the attached view.
 * attachView must run before either request, and the api field is filled by member injection after
 * the constructor returns.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.RechargeBean;

import javax.inject.Inject;

import rx.Subscription;

/**
 * 充值
 */
public class RechargePresent implements RechargeContract.Presenter {
    private RechargeContract.View mView;
    private Context mContext;

    @Inject
    Api api;

    @Inject
    public RechargePresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(RechargeContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription surpluslife() {
        // The callback reads mView when the response arrives, not when the request starts.
        return api.surpluslife(response -> mView.initResult(response));
    }

    @Override
    public Subscription getRecharge(String merchantId) {
        return api.getRechargeAuth(merchantId, new HttpOnNextListener2<RechargeBean>() {
            @Override
            public void onNext(RechargeBean response) {
                mView.showRecharge(response);
            }
        });
    }
}
