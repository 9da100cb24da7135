/*
 * Defines the screen's two sides: the view callbacks the presenter uses to deliver orders,
 * failures, auth results and refresh requests, and the presenter requests. Each request returns an
 * rx Subscription that the caller can hold and unsubscribe.
 */
package com.ixdenex.wangwang.ui.activity.various;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import rx.Subscription;

public interface VariousContract {
    interface VariousView extends BaseView {
        /**
         * Overloaded with showOrder(boolean): this one takes the loaded orders, and the other
         * takes the result of the payment check.
         */
        void showOrder(List<OrderMain> orderMainList);

        void showFail();

        void authSuccess(String name);

        void update();

        void showOrder(boolean canshow);
        void updateOrder(OrderMain main);
        void cancelFinish(OrderMain main);
    }

    interface VariousPresenter extends BasePresenter<VariousView> {
        Subscription getOrder(int deskId);

        Subscription auth(String userName, String psw);

        /**
         * The userName argument is the account recorded as cancelling the order: either an
         * authorising account or the logged-in user.
         */
        Subscription cancelOrder(int orderId, String userName, String staffNo);
        Subscription cancelH5Order(OrderMain order);

        Subscription updateOrderRead(String orderId);
        Subscription affirmOrder(OrderMain order);

        Subscription canPay(int orderId);
    }
}
