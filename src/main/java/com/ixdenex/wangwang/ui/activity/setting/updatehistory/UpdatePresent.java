/*
 * Presenter that forwards the two update requests to Api and hands each response to the view set
 * by attachView. The view must be attached before a request is started, since the callbacks read
 * mView.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;

import javax.inject.Inject;

import rx.Subscription;

public class UpdatePresent implements UpdateContract.Presenter {
    /**
     * Filled by field injection after the constructor runs, so api cannot be used inside the
     * constructor.
     */
    @Inject
    Api api;
    private UpdateContract.View mView;
    private Context mContext;

    @Inject
    public UpdatePresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(UpdateContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getUpdateLogListFromService() {
        // mView is read when the response arrives, not when the request starts.
        return api.getUpdateLogList((response) -> mView.getUpdateLogListCallBack(response));
    }

    @Override
    public Subscription getUpdateLogVersion(String versionNumber, String name) {
        return api.getUpdateLogVersion(versionNumber, name, (response) -> mView.getVersionCallBack(response));
    }
}
