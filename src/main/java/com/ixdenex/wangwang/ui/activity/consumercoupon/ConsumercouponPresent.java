/*
 * Sends member and voucher deduction requests through the injected Api and passes the results to
 * the attached view. posDeduct reports only success, passing the server's integer to
 * posDeductSuccess, and leaves failures and errors to the base listener. voucherDeduct reports
 * success with the returned data and sends both kinds of failure to voucherFail after the base
 * handling.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.VoucherDeductData;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

public class ConsumercouponPresent implements ConsumercouponContract.Presenter {
    private ConsumercouponContract.View mView;
    private Context mContext;
    @Inject
    Api api;

    @Inject
    public ConsumercouponPresent(@ActivityContext final Context context) {
        mContext = context;
    }

    @Override
    public void attachView(ConsumercouponContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription posDeduct(Map<String, String> map) {
        return api.posDeduct(map, new HttpOnNextListener2<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // The Integer is unboxed here, so a null value would throw.
                mView.posDeductSuccess(integer);
            }
        });
    }

    @Override
    public Subscription voucherDeduct(Map<String, String> map) {
        // The failure and error overrides delegate and then tell the view, so it can reset.
        return api.voucherDeduct(map, new HttpOnNextListener2<VoucherDeductData>() {
            @Override
            public void onNext(VoucherDeductData data) {
                mView.voucherDeductSuccess(data);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                super.onFail(errResponse);
                mView.voucherFail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.voucherFail();
            }
        });
    }
}
