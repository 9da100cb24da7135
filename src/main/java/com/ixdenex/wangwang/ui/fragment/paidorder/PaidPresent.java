/*
 * Presenter for the paid-order list. findOrders and searchOrders each start one Api request and
 * report every outcome to the attached view through setData. Empty results, failures and errors
 * all become null, so the view always gets a call that ends its refresh.
 */
package com.ixdenex.wangwang.ui.fragment.paidorder;

import android.content.Context;
import android.util.Log;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class PaidPresent implements PaidContract.Presenter {

    @Inject
    Api api;
    private PaidContract.View mView;
    private Context mContext;

    @Inject
    public PaidPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(PaidContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription findOrders(int index, int size, int sortType) {
        // The two leading constants are sent unchanged on every request. index and size select the
        // page.
        return api.findOrders(2, 1, sortType, index, size, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> response) {
                Log.e("ordlog","下单  "+(response == null ? 0 : response.size()));
                // An empty list is turned into null, so the view sees one value for no orders.
                if (response != null&&response.size()>0) {
                    mView.setData(response);
                }else {
                    mView.setData(null);
                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // The superclass handles the failure first, then the view is told there is no
                // data.
                super.onFail(errResponse);
                mView.setData(null);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mView.setData(null);
            }
        });
    }

    @Override
    public Subscription searchOrders(int sortType, int searchType, String content) {
        return api.searchOrders(2, 1, sortType, searchType, content, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> response) {

                // Unlike findOrders, the response is passed on as it is, whether empty or null.
                mView.setData(response);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                // Here the view is updated before the superclass handler runs, the reverse of
                // findOrders.
                mView.setData(null);
                super.onFail(errResponse);
            }

            @Override
            public void onError(Throwable error) {
                mView.setData(null);
                super.onError(error);
            }
        });
    }
}
