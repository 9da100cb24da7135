/*
 * Presenter for the OneFragment screen. Each request method starts one call through the injected
 * Api and returns its Subscription. The success callback forwards the response, or part of it, to
 * the attached view. attachView must run before any request, and the view should stay attached
 * until responses arrive, because the callbacks call mView directly.
 */
package com.ixdenex.wangwang.ui.fragment.onefragment;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.RechargeBean;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.response.data.ServerCountData;
import com.ixdenex.wangwang.response.data.UpdateData;

import javax.inject.Inject;

import rx.Subscription;

public class OnePresent implements OneContract.Presenter {

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    Api api;
    private OneContract.View mView;
    private Context mContext;

    @Inject
    public OnePresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(OneContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getBanner() {
        return null;
    }

    @Override
    public Subscription getServerLogCount() {
        return api.getServerLogCount(response -> {
            // Only the server count is passed on, not the whole response object.
            mView.getServerLogCountCallBlack(response.getServerCount());
        });
    }

    @Override
    public Subscription getUpdateLogVersion(String version, String appName) {
        return api.getUpdateLogVersion(
                version,
                appName,
                response -> {
                    mView.getVersionCallBack(response);
                }
        );
    }

    @Override
    public Subscription surpluslife() {
        // The whole response goes to initResult unchanged.
        return api.surpluslife(response -> mView.initResult(response));
    }

    @Override
    public Subscription getNoReadFormCount() {
        return api.getNoPaidOrderInfo(new HttpOnNextListener2<OrderNoReadFormData>() {
            @Override
            public void onNext(OrderNoReadFormData response) {
                mView.setNoReadFormCount(response);
            }
        });
    }

    @Override
    public Subscription clearNoReadFormCount(String orderNoList) {
        // Marks the listed orders as read. On success it calls getNoReadFormCount again, so the
        // view receives a fresh unread count. orderNoList is sent exactly as the caller formatted
        // it.
        return api.updateOrderRead(orderNoList, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                getNoReadFormCount();
            }
        });
    }

    @Override
    public Subscription getLocalRecharge(String id) {
        return api.getRechargeAuth(id, new HttpOnNextListener2<RechargeBean>() {
            @Override
            public void onNext(RechargeBean response) {
                mView.showRecharge(response);
            }
        });
    }

}
