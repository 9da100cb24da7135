/*
 * Implements the order-modification presenter by forwarding each request to the injected Api,
 * together with a listener that reports the outcome to the attached view. attachView must come
 * before any response arrives, because every listener calls mView directly; detachView sets it
 * back to null. For update and confirm, success and both failure paths (a failed response and a
 * thrown error) each reach a view method, while the read, desk and printer requests override only
 * the success path.
 */
package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.BaseResponse;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.response.data.OrderMainData4New;

import javax.inject.Inject;

import rx.Subscription;

public class ModifyFormPresent implements ModifyFormContract.Presenter{
    /**
     * Set by field injection after construction, so it is still null while the constructor runs.
     */
    @Inject
    Api api;
    private Context mContext;
    private ModifyFormContract.View mView;

    @Inject
    public ModifyFormPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(ModifyFormContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public Subscription updateOrder(String foodDetails, String returnFoodStr, String desk, long deskId, int guests, int mainId, String remark) {
        // Arguments pass through unchanged. The view gets updateFinish with the returned order
        // data, or updateFailed after the base listener's own failure handling has run.
        return api.updateOrders(foodDetails, returnFoodStr,desk,deskId, guests, mainId,remark, new HttpOnNextListener2<OrderMainData4New>() {
            @Override
            public void onNext(OrderMainData4New newOrderMainData) {
                mView.updateFinish(newOrderMainData);
            }
            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                mView.updateFailed();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.updateFailed();
            }
        });
    }

    @Override
    public Subscription affirmOrders(String foodDetails, String returnFoodStr, String desk, long deskId, int guests,
                                     String weightFoodStr, String currentFoodStr, int mainId) {

        // Same pattern as updateOrder, reporting through affirmFinish and affirmFailed; the fixed
        // value 8 is sent on every call alongside the caller's arguments.
        return api.affirmOrders(foodDetails, returnFoodStr,desk,deskId, guests, weightFoodStr, currentFoodStr,
                8, mainId,new HttpOnNextListener2<OrderMainData4New>() {
                    @Override
                    public void onNext(OrderMainData4New data) {
                        mView.affirmFinish(data);
                    }
                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        super.onFail(baseResponse);
                        mView.affirmFailed();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.affirmFailed();
                    }
                });
    }
    /**
     * Not declared in the contract, so callers need the concrete presenter type. orderMain and
     * printType are captured and handed back with the list; a null or empty list produces no view
     * callback at all.
     */
    public Subscription getRestaurantPrinterList( final EthernetOrderMain orderMain, final int printType) {
        return api.getRestaurantPrinterList(printerInfosDatas -> {
            if (printerInfosDatas != null && !printerInfosDatas.isEmpty()) {
                mView.getRestaurantPrinterListCallBack(orderMain,printerInfosDatas,printType);
            }
        });
    }
    @Override
    public Subscription updateOrderRead(String orderMainId) {
        return api.updateOrderRead(orderMainId, new HttpOnNextListener2() {
            @Override
            public void onNext(Object o) {
                mView.setListCount();
            }
        });
    }

    @Override
    public Subscription getTableDesk() {
        // Sends the same fixed arguments on every call and passes the resulting DeskList straight
        // to showDesk.
        return  api.searchDesk(-1, "", -1, new HttpOnNextListener2<DeskList>() {
            @Override
            public void onNext(DeskList deskLists) {
                mView.showDesk(deskLists);
            }
        });
    }
}
