/*
 * Runs the gift and return query through Api in one of two forms and passes each response
 * unchanged to the attached view. attachView must come before a query, because the callbacks use
 * mView.
 */
package com.ixdenex.wangwang.ui.activity.discount;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class DiscountPresent implements DiscountContract.Presenter {
    private DiscountContract.View mView;
    private Context mContext;
    @Inject
    Api api;

    @Inject
    public DiscountPresent(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(DiscountContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription queryGiftReturnFromService(int orderMainId) {
        // Order form: the amount is 0, the order id is sent as a string (for example 42 becomes
        // "42"), and the mode is 1.
        return api.queryAllGiftReturn(0, orderMainId + "", 1, response -> {
            mView.queryGiftReturnCallBack(response);
        });
    }

    @Override
    public Subscription queryCashierGiftReturn(String amountSpread) {
        // Cashier form: the amount comes from the string, the order id is empty and the mode is 2;
        // a non-numeric string throws NumberFormatException before any request is made.
        return api.queryAllGiftReturn(Double.parseDouble(amountSpread), "", 2, response -> {
            mView.queryGiftReturnCallBack(response);
        });
    }
}
