/*
 * Defines the presenter–view contract for unpaid orders. The presenter loads pages of orders by
 * status and sort type, searches, cancels, confirms and marks orders read, and each call returns
 * an RxJava Subscription. The view receives loaded order lists, single-order callbacks after a
 * cancel or confirm, and a request to update a count.
 */
package com.ixdenex.wangwang.ui.fragment.notpaidorder;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import rx.Subscription;

public interface NotPaidContract {
    interface Presenter extends BasePresenter<NotPaidContract.View> {

        /**
         * 根据订单状态获取订单
         *
         * @param orderStatus 订单的状态
         * @param pageNum     页号
         * @param pageSize    页容量
         */
        Subscription findOrders(int orderStatus, int pageNum, int pageSize, int sortType);

        /**
         * 取消点餐
         *
         * @param order 订单主表
         */
        Subscription cancelOrder(OrderMain order);


        /**
         * 确认点餐  已买单
         *
         * @param order 订单主表
         */
        Subscription affirmOrder(OrderMain order);

        /**
         * 更新订单已读
         */
         Subscription updateOrderRead(String orderId);

        /**
         * 搜索订单
         */
        Subscription searchOrders(int notPayType, int sortType, int searchType, String content);

    }

    /**
     * setData takes a whole list of orders, while the two finish callbacks each take a single
     * OrderMain.
     */
    interface View extends BaseView {
        void setData(List<OrderMain> data);

        void cancelFinish(OrderMain order);

        void affirmFinish(OrderMain order);

        void updateFormCount();
    }
}
