/*
 * Pairs a presenter that starts a food-list fetch by id and food type, returning an RxJava
 * Subscription, with a view that receives the list.
 */
package com.ixdenex.wangwang.ui.fragment.food;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.List;

import rx.Subscription;

public interface FoodContract {
    interface Presenter extends BasePresenter<View> {
        Subscription getFoodList(int id,int foodType);
    }

    interface View extends BaseView {
        void setFoodList(List<FoodBean> foodBeanList);
    }
}
