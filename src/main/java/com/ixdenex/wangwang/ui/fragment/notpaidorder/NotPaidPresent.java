/*
 * Runs the unpaid-order network calls through the injected Api and reports the results to the
 * attached view. Each call returns its Subscription so that the caller can keep it. The callbacks
 * use mView directly, so they expect attachView to have been called and detachView not yet.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderMainData4New;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class NotPaidPresent implements NotPaidContract.Presenter {
    @Inject
    Api api;
    private Context mContext;
    private NotPaidContract.View mView;

    @Inject
    public NotPaidPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(NotPaidContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription findOrders(int notPayType, int pageIndex, int pageSize, int sortType) {//查询全部未支付订单

        return api.findOrders(1, notPayType, sortType, pageIndex, pageSize, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> response) {
                if (response != null && response.size() > 0) {
                    mView.setData(response);
                } else {
                    mView.setData(null);
                }
            }

            @Override
            public void onFail(BaseResponse errResponse) {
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

    @Override
    public Subscription searchOrders(int notPayType, int sortType, int searchType, String content) {
        return api.searchOrders(1, notPayType, sortType, searchType, content, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> response) {
                // Search results are passed on unchanged; setData handles null and empty lists.
                mView.setData(response);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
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

    @Override
    public Subscription affirmOrder(OrderMain orderMain) {
        // Confirms an order by sending status code 8 with its table, table id, guest count and id,
        // and empty strings for the other fields. On success, the view gets the server's updated
        // order.
        return api.affirmOrders("", "", orderMain.getMainDesk(), orderMain.getMainDeskId(), orderMain.getMainGuests(), "", "", 8, orderMain.getId(), new HttpOnNextListener2<OrderMainData4New>() {
            @Override
            public void onNext(OrderMainData4New response) {
                mView.affirmFinish(response.getOrderMainModel());
            }

            // Failures only go through the base listener, so the view is not told and the list
            // stays as it was.
            @Override
            public void onFail(BaseResponse errResponse) {
                super.onFail(errResponse);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }
        });
    }

    @Override
    public Subscription cancelOrder(OrderMain orderMain) {
        // Cancels through the same endpoint with status code 9. On success, the view gets the
        // order that was passed in, not the response.
        return api.affirmOrders("", "", orderMain.getMainDesk(), orderMain.getMainDeskId(), orderMain.getMainGuests(), "", "", 9, orderMain.getId(), new HttpOnNextListener2<OrderMainData4New>() {
            @Override
            public void onNext(OrderMainData4New response) {
                mView.cancelFinish(orderMain);
            }
        });
    }

    @Override
    public Subscription updateOrderRead(String ids) {//更新服务器有红点
        return api.updateOrderRead(ids, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                mView.updateFormCount();
            }
        });
    }
}
