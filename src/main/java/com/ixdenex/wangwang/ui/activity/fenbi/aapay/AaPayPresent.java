/*
 * Sends one setFenBi call through the injected Api for each request and, on success, reports the
 * requested fenBiType to the attached view. attachView must be called before any request, and api
 * is filled by field injection after the constructor runs.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.aapay;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener;

import javax.inject.Inject;

import rx.Subscription;

public class AaPayPresent implements AaPayContract.Presenter {
    @Inject
    Api api;
    private AaPayContract.View mView;
    private Context mContext;

    @Inject
    public AaPayPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(AaPayContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription setFenBiPay(Long mainId, int fenBiType, int orderSource, int fenBiNumber, String outTradeNo) {

        return api.setFenBi(mainId, fenBiType, orderSource, fenBiNumber, outTradeNo, new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The view receives the type it asked for, not a value read from the response
                // object.
                mView.setFenBiPayResponse(fenBiType);
            }
        });
    }
}
