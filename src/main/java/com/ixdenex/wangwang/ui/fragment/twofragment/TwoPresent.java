/*
 * Presenter that keeps the activity context given to its constructor, an injected Api, and the
 * attached view, which attachView sets and detachView clears to null.
 */
package com.ixdenex.wangwang.ui.fragment.twofragment;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

public class TwoPresent implements TwoContract.Presenter {

    /**
     * Filled by field injection after construction, so it is still null while the constructor
     * runs.
     */
    @Inject
    Api api;

    private TwoContract.View mView;
    private Context mContext;

    @Inject
    public TwoPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(TwoContract.View v) {
        mView = v;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
