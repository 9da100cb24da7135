/*
 * Keeps the activity context given at construction and the view set by attachView. The api field
 * is filled by members injection only after the constructor returns, and detachView clears the
 * view reference.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

public class TakeawayDetailPresenter implements TakeawayDetailContract.Present {


    private Context mContext;
    private TakeawayDetailContract.View mView;
    @Inject
    Api api;

    @Inject
    public TakeawayDetailPresenter(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(TakeawayDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
