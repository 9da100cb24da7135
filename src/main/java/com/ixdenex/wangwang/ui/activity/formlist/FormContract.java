/*
 * Pairs the order list view with its presenter. The presenter fetches counts and marks orders
 * read, returning subscriptions. The view receives the count data and can request a refresh.
 */
package com.ixdenex.wangwang.ui.activity.formlist;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;

import rx.Subscription;

public interface FormContract {
  interface View extends BaseView {
    void getCount();
    void setFormCount(OrderNoReadFormData data);
  }

  interface Presenter extends BasePresenter<FormContract.View> {
    Subscription getFormCount();
    /**
     * orderIds is passed through as one string, the same id string the view stored from the count
     * data.
     */
    Subscription  updateOrderRead(String orderIds);
  }
}
