/*
 * Presenter for the record screen that sends each request to the injected Api with a listener and
 * passes each result on to the attached view. The view must be attached before any request,
 * because every listener calls mView directly. RecordActivity's injectDagger attaches it right
 * after injection.
 */
package com.ixdenex.wangwang.ui.activity.consumercoupon.record;

import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.net.VouListResponse;
import com.ixdenex.wangwang.response.data.PosListData;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class RecordPresent implements RecordContract.Present {
    @Inject
    Api api;

    @Inject
    public RecordPresent(){

    }
    /**
     * Set by attachView and cleared by detachView. Listeners read it when the response arrives,
     * not when the request is made.
     */
    private RecordContract.View mView;
    @Override
    public void attachView(RecordContract.View view) {
        this.mView=view;
    }
    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription posList(String restaurantId, int pageNum, int pageSize) {


        return api.posList(restaurantId,pageNum, pageSize,new HttpOnNextListener2<List<PosListData>>(){

            @Override
            public void onNext(List<PosListData> response) {
                mView.posListResult(response);
            }

            // Payment list errors are the only ones passed to the view, because the other three
            // listeners override onNext alone.
            @Override
            public void onError(Throwable e) {
                mView.posListFail();
            }
        } );
    }

    @Override
    public Subscription posStatistics(String restaurantId) {
        return api.posStatistics(restaurantId,new HttpOnNextListener2<BigDecimal>(){

            @Override
            public void onNext(BigDecimal response) {
                mView.posStatisticsResult(response);
            }

        } );
    }

    @Override
    public Subscription voucherList(String restaurantId, int pageNum, int pageSize) {
        // Voucher failures reported by the server still come through onNext, and the view checks
        // the response code.
        return api.voucherList(restaurantId,pageNum, pageSize,new HttpOnNextListener2<VouListResponse>(){

            @Override
            public void onNext(VouListResponse response) {
                mView.voucherListResult(response);
            }

        } );
    }

    @Override
    public Subscription voucherStatistics(String restaurantId) {
        return api.voucherStatistics(restaurantId,new HttpOnNextListener2<BigDecimal>(){

            @Override
            public void onNext(BigDecimal response) {
                mView.voucherStatistics(response);
            }

        } );
    }
}
