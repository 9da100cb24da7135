/*
 * Pairs the discount screen with its presenter: the presenter takes either an order id or an
 * amount string, and answers through the view's single callback.
 */
package com.ixdenex.wangwang.ui.activity.discount;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderGiftReturnNewModel;

import java.util.List;

import rx.Subscription;

public interface DiscountContract {
    interface View extends BaseView {
        void queryGiftReturnCallBack(List<OrderGiftReturnNewModel> giftReturnData);
    }

    interface Presenter extends BasePresenter<View> {
        Subscription queryGiftReturnFromService(int orderMainId);
        /**
         * amountSpread must be a numeric string, because the presenter parses it with
         * Double.parseDouble.
         */
        Subscription queryCashierGiftReturn(String amountSpread);
    }
}
