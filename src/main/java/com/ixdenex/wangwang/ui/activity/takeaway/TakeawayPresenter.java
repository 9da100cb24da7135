/*
 * Keeps the activity context and the currently attached view. attachView stores the view and
 * detachView clears it, so mView is null outside that window. The api field is filled in after
 * construction.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

public class TakeawayPresenter implements TakeawayContract.Present {
    private Context mContext;
    private TakeawayContract.View mView;

    @Inject
    Api api;

    @Inject
    public TakeawayPresenter(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(TakeawayContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
