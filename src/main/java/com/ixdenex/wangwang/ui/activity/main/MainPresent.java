package com.ixdenex.wangwang.ui.activity.main;

import android.content.Context;

import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.response.data.ServerCountData;
import com.ixdenex.wangwang.response.data.UpdateData;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Forwards Api results to the view set by attachView. After detachView, mView is null until the
 * next attach.
 */
public class MainPresent implements MainContract.Presenter {

    private Context mContext;
    private MainContract.View mView;

    /**
     * Filled by field injection after the constructor runs, so the constructor cannot use it.
     */
    @Inject
    Api api;
    @Inject
    public MainPresent(@ActivityContext Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(MainContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getServerLogCount() {
        return api.getServerLogCount(new HttpOnNextListener2<ServerCountData>() {
            @Override
            public void onNext(ServerCountData response) {
                // Only the server count is passed on to the view.
                mView.getServerLogCountCallBlack(response.getServerCount());
            }
        });
    }

    @Override
    public Subscription getUpdateLogVersion(String versionNumber, String posType) {
        return api.getUpdateLogVersion(versionNumber,posType, new HttpOnNextListener2<UpdateData>() {
            @Override
            public void onNext(UpdateData response) {
                mView.getVersionCallBack(response);
            }
        });
    }

    @Override
    public Subscription surpluslife() {
        return api.surpluslife(new HttpOnNextListener2<SurplusLifeBean>() {
            @Override
            public void onNext(SurplusLifeBean response) {
                mView.initResult(response);
            }
        });
    }

    @Override
    public Subscription getNoReadFormCount() {
        // The unread count comes from the getNoPaidOrderInfo endpoint.
        return api.getNoPaidOrderInfo(new HttpOnNextListener2<OrderNoReadFormData>() {
            @Override
            public void onNext(OrderNoReadFormData response) {
                mView.setNoReadFormCount(response);
            }
        });
    }

    @Override
    public Subscription clearNoReadFormCount(String orderIds) {
        // Raw listener: the response content is ignored, and only a successful call continues.
        return api.updateOrderRead(orderIds, new HttpOnNextListener2() {
            @Override
            public void onNext(Object response) {
                // After orders are marked as read, the count is fetched again so the view shows
                // the new number.
                getNoReadFormCount();
            }
        });
    }
}
