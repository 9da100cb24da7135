/*
 * Contract between the order-confirmation screen and its presenter. The presenter takes pricing,
 * order-creation, lookup and pay-check requests, and its results reach the screen only through the
 * View methods, which ConfirmOrderActivity implements.
 */
package com.ixdenex.wangwang.ui.activity.confirmorder;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.CalculatedTotalPriceData;

import rx.Subscription;

public interface ConfrimOrderContract  {
    interface View extends BaseView {
        void getTotalPrice(CalculatedTotalPriceData totalPriceData);
        void getOrderMain(OrderMain order);
        void addOrderFailOrErrorCallBlack();
        void gotoPayWayActivity(OrderMain order);
        /**
         * When true, ConfirmOrderActivity opens PayWayActivity; when false, it shows a
         * locked-order toast.
         */
        void showPay(boolean canPaly);
        /**
         * When true, ConfirmOrderActivity submits the pending foods through confirmOrder; when
         * false, it shows a locked-order toast.
         */
        void showOrderPay(boolean canPaly);

    }
    interface Presenter extends BasePresenter<View> {

        /**
         * The screen always passes 0 as mainGuests. The returned Subscription lets the caller
         * hold the request.
         */
        Subscription addOrderDetail(String foodDetails,int mainGuests,int orderMainId,String mainRemark);

        /**
         * The screen passes 1 for both orderType and unitType.
         */
        void addOrderMain(String foodDetails, int isAfterMeal, String mainDesk, long mainDeskId, int mainGuests,String mainRemark,
                          String mainSource, int orderType, int unitType);

        /**
         * food is the "|"-joined food string, and guests is the current guest count.
         */
        void calculatedTotalPrice(String food, int guests);
        Subscription findOrderByNo(String orderNo);

        Subscription queryOrder(int id);
        /**
         * ConfirmOrderActivity calls this before opening payment for a created or looked-up order.
         */
        Subscription canPay(int orderMainId);
    }
}
