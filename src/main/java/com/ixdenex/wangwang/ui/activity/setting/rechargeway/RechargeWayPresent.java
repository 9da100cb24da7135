/*
 * Presenter for choosing a recharge method. Both recharge calls pass the amounts, month and
 * subject straight to the Api and route the response to showUrlImage. getPriceList routes the
 * returned list to the view's getPriceList. The view is held between attachView and detachView,
 * and every callback reads it when its response arrives.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargeway;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class RechargeWayPresent implements RechargeWayContract.Presenter{
    private Context mContext;
    private RechargeWayContract.View mView;
    @Inject
    Api api;
    @Inject
    public RechargeWayPresent(@ActivityContext Context context){
        mContext = context;
    }

    @Override
    public void attachView(RechargeWayContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription alipayRecharge(double originalMoney, double presentMoney, String rechargeMonth, String subject) {
        // Takes the same arguments and uses the same callback as weixinRecharge; only the Api
        // method differs.
        return api.alipayRecharge(originalMoney, presentMoney, rechargeMonth, subject,
                response -> mView.showUrlImage(response));
    }

    @Override
    public Subscription weixinRecharge(double originalMoney, double presentMoney, String rechargeMonth, String subject) {
        return api.wxpayRecharge(originalMoney, presentMoney, rechargeMonth, subject,
                response -> mView.showUrlImage(response));
    }

    @Override
    public Subscription getPriceList() {
        return api.getPriceList(priceList -> mView.getPriceList(priceList));
    }
}
