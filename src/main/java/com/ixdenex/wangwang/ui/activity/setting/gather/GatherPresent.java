/*
 * Sends the payment query through the injected Api and forwards each successful response to the
 * attached view's getQuery; attachView must come before a response arrives, since the callback
 * calls mView directly.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.LtfPayQueryData;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

public class GatherPresent implements GatherContract.Presenter {

    /**
     * Set by field injection after the constructor returns, so it is null inside the constructor
     * and usable only once the factory has finished get().
     */
    @Inject
    Api api;

    private GatherContract.View mView;
    private Context mContext;

    @Override
    public void attachView(GatherContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Inject
    public GatherPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public Subscription ltfPayQuery(Map map) {
        return api.ltfPayQuery(map, new HttpOnNextListener2<LtfPayQueryData>() {

            @Override
            public void onNext(LtfPayQueryData response) {
                mView.getQuery(response);
            }

        });
    }
}
