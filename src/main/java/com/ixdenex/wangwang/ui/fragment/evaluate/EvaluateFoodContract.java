/*
 * Defines how the food grid screen and its presenter talk: the view accepts a food list and
 * refresh requests, and the presenter returns Rx subscriptions for loading foods and toggling one
 * food.
 */
package com.ixdenex.wangwang.ui.fragment.evaluate;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.List;

import rx.Subscription;

public interface EvaluateFoodContract {

    interface View extends BaseView{
        void setFoodList(List<FoodBean> foodBeanList);

        void refreshView();
    }

    interface Presenter extends BasePresenter<View> {
        Subscription getFoodList(int id, int foodTypeId);

        Subscription setClearFood( FoodBean data);


    }
}
