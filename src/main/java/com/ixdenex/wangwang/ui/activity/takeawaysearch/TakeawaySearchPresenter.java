/*
 * Holds the attached view between attachView and detachView, along with the activity context
 * passed to its constructor and an Api set later by field injection.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

public class TakeawaySearchPresenter implements TakeawaySearchContract.Present {

    private TakeawaySearchContract.View mView;
    private Context mContext;
    /**
     * Set by the members injector after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    Api api;

    @Inject
    public TakeawaySearchPresenter(@ActivityContext Context context) {
        mContext = context;
    }


    @Override
    public void attachView(TakeawaySearchContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // After detach, mView is null until attachView is called again.
        mView = null;
    }
}
