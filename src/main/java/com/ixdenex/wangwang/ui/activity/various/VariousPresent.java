/*
 * Presenter that turns view requests into network calls on the injected api and sends each result
 * back to the attached view. Every call returns the rx Subscription so the caller can unsubscribe.
 * Success callbacks dereference mView directly, so attachView must have been called before a
 * response arrives. The api field is set by field injection after the constructor runs, so it is
 * still null inside the constructor. getRestaurantPrinterList hands a non-empty printer URL list
 * to EthernetPosManager for printing.
 */
package com.ixdenex.wangwang.ui.activity.various;

import android.content.Context;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener;
import com.calrovel.net.HttpOnNextListener2;
import com.calrovel.net.HttpOnNextListener3;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.common.EthernetPosManager;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.OrderMainData4New;
import com.ixdenex.wangwang.response.data.ShiftData;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class VariousPresent implements VariousContract.VariousPresenter{

    private Gson gson = new Gson();
    /**
     * Filled by VariousPresent_MembersInjector after construction, never through the constructor.
     */
    @Inject
    Api api;

    private Context mContext;
    private VariousContract.VariousView mView;

    @Inject
    public VariousPresent(@ActivityContext Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void attachView(VariousContract.VariousView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getOrder(int deskId) {
        // Success passes the list straight to showOrder, and a failure response triggers showFail.
        return api.getOrderFromId(deskId, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> orderMains) {
                mView.showOrder(orderMains);
            }

            @Override
            public void onFail(BaseResponse errResponse) {
                mView.showFail();
            }
        });
    }

    @Override
    public Subscription auth(String number, String psw) {
        // Success reports the number that was passed in, not anything from the returned ShiftData.
        // No failure callback is overridden here.
        return api.validateShift(number, psw, new HttpOnNextListener<ShiftData>() {
            @Override
            public void onNext(ShiftData shift) {
                mView.authSuccess(number);
            }
        });
    }

    @Override
    public Subscription cancelOrder(int id, String number,String name) {
        // The first argument is a fixed string literal, not a caller value. Success only asks the
        // view to refresh through update, without passing the returned order.
        return api.cancelOrder("其他", id, number,name, new HttpOnNextListener<OrderMain>() {
            @Override
            public void onNext(OrderMain o) {
                mView.update();
            }
        });
    }

    @Override
    public Subscription affirmOrder(OrderMain order) {
        // Same call as cancelH5Order except for the numeric argument (8 here, 9 there) and the
        // view callback. Desk, desk id, guests and order id come from the order, and the remaining
        // text positions are sent empty.
        return api.affirmOrders("", "", order.getMainDesk(), order.getMainDeskId(), order.getMainGuests(),
                "", "",8, order.getId(),
                new HttpOnNextListener2<OrderMainData4New>() {
                    @Override
                    public void onNext(OrderMainData4New responeData) {
                        mView.updateOrder(responeData.getOrderMainModel());
                    }
                });
    }

    @Override
    public Subscription cancelH5Order(OrderMain order) {
        return api.affirmOrders("", "", order.getMainDesk(), order.getMainDeskId(), order.getMainGuests(),
                "", "",9, order.getId(),
                new HttpOnNextListener2<OrderMainData4New>() {
                    @Override
                    public void onNext(OrderMainData4New responeData) {
                        mView.cancelFinish(responeData.getOrderMainModel());

                    }

                    // An error also ends in cancelFinish, with null, so the view gets a finish
                    // call on both paths and must accept a null order.
                    @Override
                    public void onError(Throwable e) {
                        mView.cancelFinish(null);
                    }
                });
    }

    @Override
    public Subscription updateOrderRead(String orderId) {
        // Raw listener with an empty onNext, so the response is ignored and the caller learns only
        // of the Subscription.
        return api.updateOrderRead(orderId, new HttpOnNextListener2() {

            @Override
            public void onNext(Object o) {

            }
        });
    }

    @Override
    public Subscription canPay(int id) {
        // Any successful response calls the boolean showOrder overload with true. It does not
        // inspect the BaseResponse body.
        return api.canOrderPay(id,new HttpOnNextListener3<BaseResponse>(){

            @Override
            public void onNext(BaseResponse baseResponse) {
                mView.showOrder(true);
            }
        });
    }

    public Subscription  getRestaurantPrinterList(EthernetOrderMain pOrder, int state) {

        return api.getRestaurantPrinterList(urlList -> {
            if (urlList != null && !urlList.isEmpty()) {
                EthernetPosManager.getInstance().realPrint(pOrder, urlList, state);
            }
        });
    }
}
