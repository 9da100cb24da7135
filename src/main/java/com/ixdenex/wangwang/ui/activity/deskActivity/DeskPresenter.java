/*
 * Runs the desk screen's server requests through the injected Api and forwards each successful
 * response to the attached view. The view is held between attachView and detachView, and every
 * callback calls it directly.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import android.content.Context;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean1.DeskArea;
import com.ixdenex.wangwang.response.bean1.DeskList;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class DeskPresenter implements DeskContract.Presenter {
    @Inject
    Api api;

    private DeskContract.DeskView mView;
    private Context mContext;

    private Gson gson = new Gson();

    @Inject
    public DeskPresenter(@ActivityContext Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(DeskContract.DeskView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getArea() {
        return api.getArea(new HttpOnNextListener2<DeskArea[]>() {
            @Override
            public void onNext(DeskArea[] response) {
                mView.setArea(response);
            }
        });
    }

    @Override
    public Subscription getDesk() {
        return api.getDesk(new HttpOnNextListener2<DeskList>() {
            @Override
            public void onNext(DeskList response) {
                mView.setDesk(response);
            }
        });
    }

    @Override
    public Subscription searchDesk(int state, String name, int id) {
        return api.searchDesk(state, name, id, new HttpOnNextListener2<DeskList>() {
            @Override
            public void onNext(DeskList response) {
                mView.setDesk(response);
            }
        });
    }

    @Override
    public Subscription getOrder(int deskId) {
        // Looks up the orders for a desk id; DeskActivity stores that desk's id and name before
        // calling this so showOrder can use them.
        return api.getOrderFromId(deskId, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> response) {
                mView.showOrder(response);
            }
        });
    }


}
