/*
 * Fetches electronic or paper invoice URLs for an order number and passes each outcome to the
 * attached view. The activity calls attachView after injection and detachView in onDestroy. Each
 * request returns its Subscription to the caller. A server failure reports false with a null URL.
 * A thrown error only reaches the base listener, so the view gets no callback for it.
 */
package com.ixdenex.wangwang.ui.activity.fenbi.fenbiover;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.data.InvoiceUrlData;

import javax.inject.Inject;

import rx.Subscription;

public class FenBiOverPresent implements FenBiOverContract.Presenter {

    /**
     * Set by FenBiOverPresent_MembersInjector after the constructor runs, so it is still null
     * inside the constructor.
     */
    @Inject
    Api api;
    private Context mContext;
    private FenBiOverContract.View mView;

    @Inject
    public FenBiOverPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(FenBiOverContract.View view) {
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
            public void onNext(InvoiceUrlData response) {
                // Success hands the returned URL to the view; the view prints it as a QR code.
                mView.eleInvoiceResult(true, response.getInvoiceUrl());
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // The view is told first, then the base failure handling runs.
                mView.eleInvoiceResult(false, null);
                super.onFail(errResponse);
            }
        });
    }

    @Override
    public Subscription getPagerInvoiceUrl(String orderNo) {
        return api.getPagerInvoiceUrl(orderNo, new HttpOnNextListener2<InvoiceUrlData>() {
            @Override
            public void onNext(InvoiceUrlData response) {
                mView.paperInvoiceResult(true, response.getInvoiceUrl());
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // Same order as the electronic path: report false to the view, then run the base
                // handling.
                mView.paperInvoiceResult(false, null);
                super.onFail(errResponse);
            }
        });
    }
}
