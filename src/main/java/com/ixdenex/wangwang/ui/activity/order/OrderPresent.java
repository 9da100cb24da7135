/*
 * Loads food types through ApiCache and hands the list to the attached view. attachView must come
 * before getFoodTypeList, because the callback calls mView directly, and detachView sets mView to
 * null.
 */
package com.ixdenex.wangwang.ui.activity.order;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.ApiCache;

import javax.inject.Inject;

import rx.Subscription;

public class OrderPresent implements OrderContract.Presenter {
    private OrderContract.View mView;
    private Context mContext;

    @Inject
    ApiCache apiCache;

    @Inject
    public OrderPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(OrderContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getFoodTypeList() {
        // The returned Subscription lets the caller cancel the request.
        return apiCache.getFoodTypeList(response -> {
            mView.setFoodTypeList(response.getFoodTypeModelList());
        });
    }
}
