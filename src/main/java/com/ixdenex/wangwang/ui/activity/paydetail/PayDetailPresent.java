/*
 * Turns the screen's two actions into Api calls and passes the results to the attached view.
 * getClearDesk hands the fetched order list straight to showClearDesk. clearOrder ignores the
 * returned list and only calls clear. The view must be attached before either call, since both
 * callbacks use mView directly.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import android.content.Context;

import com.google.gson.Gson;
import com.calrovel.base.ActivityContext;
import com.calrovel.net.Api;
import com.calrovel.net.HttpOnNextListener2;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class PayDetailPresent implements PayDetailContract.Presenter {

    private Context mContext;
    private PayDetailContract.View mView;
    private Gson gson = new Gson();

    @Inject
    Api api;

    @Inject
    public PayDetailPresent(@ActivityContext Context context) {
        mContext = context;
    }

    @Override
    public void attachView(PayDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public Subscription getClearDesk(int areaId) {
      return   api.getOrderFromId(areaId, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> orderMainList) {
                mView.showClearDesk(orderMainList);
            }

        }
        );
    }


    @Override
    public Subscription clearOrder(int areaId) {
        return  api.clearOrderFromId(areaId, new HttpOnNextListener2<List<OrderMain>>() {
            @Override
            public void onNext(List<OrderMain> orderMainList) {
                  mView.clear();
            }

        }
        );
    }
}
