/*
 * Runs the network calls for the confirm-check screen and forwards their results to the attached
 * view. The activity context arrives through the constructor and the Api through a field, so api
 * is only usable after member injection. Callbacks go to whatever view attachView last stored, and
 * detachView clears it.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.MTCouponCheckData;
import com.ixdenex.wangwang.response.data.MTCouponData;

import javax.inject.Inject;

import rx.Subscription;

public class ConfirmCheckPresent implements ConfirmCheckContract.Presenter {
    private Context mContext;
    private ConfirmCheckContract.View mView;

    @Inject
    Api api;

    @Inject
    public ConfirmCheckPresent(@ActivityContext Context mContext) {
        // Stored but not read anywhere in this class.
        this.mContext = mContext;
    }

    @Override
    public void attachView(ConfirmCheckContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getCouponDetail(String code) {
        // The Api call and the returned Subscription start and track the request; a caller that
        // keeps it can cancel it.
        return api.getCouponDetail(code, new HttpOnNextListener2<MTCouponData>() {
            @Override
            public void onNext(MTCouponData response) {
                mView.setCouponData(response);
            }

            @Override
            public void onError(Throwable error) {
                // Both kinds of failure open the retry dialog first and then fall through to the
                // base listener's own handling.
                mView.showDialog();
                super.onError(error);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.showDialog();
                super.onFail(errResponse);
            }
        });
    }

    @Override
    public Subscription checkCouponDetail(String code, int num) {
        return api.couponValidate(code, num, new HttpOnNextListener2<MTCouponCheckData>() {
            @Override
            public void onNext(MTCouponCheckData data) {
                // Passes the deal title and the list of coupon codes to the view, which opens the
                // result screen with them.
                mView.validateSuccess(data.getDealTitle(), data.getCouponCodes());
            }

            @Override
            public void onError(Throwable error) {
                // Both failure paths only defer to the base listener, so the view is not called on
                // a redemption failure from here.
                super.onError(error);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                super.onFail(errResponse);
            }
        });
    }
}
