/*
 * Pairs the order screens' presenter and view: the presenter starts the food type request and
 * returns its Subscription, and the view receives the resulting list through setFoodTypeList.
 */
package com.ixdenex.wangwang.ui.activity.order;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.FoodTypeBean;

import java.util.List;

import rx.Subscription;

public interface OrderContract {

    interface Presenter extends BasePresenter<OrderContract.View> {

        Subscription getFoodTypeList();
    }

    interface View extends BaseView {

        void setFoodTypeList(List<FoodTypeBean> foodTypeList);
    }
}
