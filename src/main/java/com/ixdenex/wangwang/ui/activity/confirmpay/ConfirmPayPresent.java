/*
 * Fetches paper and electronic invoice URLs for an order through the injected Api and passes each
 * outcome to the attached view. Each request returns its Subscription to the caller. The
 * listener's onNext passes true and the URL, while onFail passes false and null and then hands the
 * response to the base listener. attachView must come before any request, because every callback
 * writes to mView directly.
 */
package com.ixdenex.wangwang.ui.activity.confirmpay;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.InvoiceUrlData;

import javax.inject.Inject;

import rx.Subscription;

public class ConfirmPayPresent implements ConfirmPayContract.Presenter {
    private ConfirmPayContract.View mView;
    private Context mContext;
    /**
     * Set by field injection after the constructor has run, so the constructor cannot use it.
     */
    @Inject
    Api api;


    @Inject
    public ConfirmPayPresent(@ActivityContext final Context context) {
        mContext = context;
    }


    @Override
    public void attachView(ConfirmPayContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getElectronicInvoiceUrl(String orderNo) {
        return api.getElectronicInvoiceUrl(orderNo, new HttpOnNextListener2<InvoiceUrlData>() {
            @Override
            public void onNext(InvoiceUrlData invoiceUrlData) {
                mView.eleInvoiceResult(true, invoiceUrlData.getInvoiceUrl());
            }

            // Errors go only to the base listener; the view gets no eleInvoiceResult call on this
            // path.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.eleInvoiceResult(false, null);
                super.onFail(errResponse);

            }
        });
    }

    @Override
    public Subscription getPagerInvoiceUrl(String orderNo) {
        return api.getPagerInvoiceUrl(orderNo, new HttpOnNextListener2<InvoiceUrlData>() {
            @Override
            public void onNext(InvoiceUrlData invoiceUrlData) {
                mView.paperInvoiceResult(true, invoiceUrlData.getInvoiceUrl());
            }

            // Same split as the electronic request: errors reach only the base listener, not the
            // view.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.paperInvoiceResult(false, null);
                super.onFail(errResponse);

            }
        });
    }


}
