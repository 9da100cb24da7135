/*
 * Sends a POS query for a code through the injected Api and hands each integer result to the
 * attached view's memberResult. attachView has to run before a result arrives, since onNext calls
 * the stored view directly.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;

import javax.inject.Inject;

import rx.Subscription;

public class CheckResultPresent implements CheckResultContract.Present {

    @Inject
    Api api;
    private CheckResultContract.View mView;

    @Inject
    public CheckResultPresent() {
    }

    @Override
    public void attachView(CheckResultContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription posQuery(String codeCheck) {
        return api.posQuery(codeCheck, new HttpOnNextListener2<Integer>() {
            @Override
            public void onNext(Integer s) {
                mView.memberResult(s);
            }
        });
    }
}
