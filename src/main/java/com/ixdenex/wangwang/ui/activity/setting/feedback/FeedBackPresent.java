/*
 * Sends feedback text through the injected Api, and when the response callback runs it tells the
 * attached view to show a success message and clear its input. A view must be attached with
 * attachView before commit, so that the callback has a view to call.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.util.App;
import com.ixdenex.wangwang.R;

import javax.inject.Inject;

import rx.Subscription;

public class FeedBackPresent implements FeedBackContract.Presenter {


    private Context mContext;
    private FeedBackContract.View mView;

    @Inject
    Api api;

    @Inject
    public FeedBackPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(FeedBackContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription commit(String content) {
        return api.feedback(content,response -> {
            mView.showMessage(App.getStr(R.string.submit_success),2.0);
            mView.clearEd();
        });
    }
}
