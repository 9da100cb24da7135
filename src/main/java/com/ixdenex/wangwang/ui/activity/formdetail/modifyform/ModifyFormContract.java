/*
 * Defines the two sides of the order-modification screen. The presenter starts network calls to
 * update or confirm an order, mark it read and fetch the desk list, and the view receives each
 * result through a matching callback. Each presenter call returns an rx Subscription that the
 * caller can keep in order to cancel the request.
 */
package com.ixdenex.wangwang.ui.activity.formdetail.modifyform;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.bean.EthernetOrderMain;
import com.ixdenex.wangwang.response.bean1.DeskList;
import com.ixdenex.wangwang.response.data.OrderMainData4New;
import com.ixdenex.wangwang.response.data.PrinterInfosData;

import java.util.List;

import rx.Subscription;

public interface ModifyFormContract {
    interface View extends BaseView {

        void updateFailed();

        void updateFinish(OrderMainData4New newOrderMainData);

        void affirmFailed();

        void affirmFinish(OrderMainData4New data);

        /**
         * Called when marking an order as read succeeds; it carries no data.
         */
        public void setListCount();

        void showDesk(DeskList deskLists);

        /**
         * Delivers the printer list together with the order and print type that were passed into
         * the request.
         */
        void getRestaurantPrinterListCallBack(EthernetOrderMain orderMain,List<PrinterInfosData> printerInfos,int printType);
    }

    interface Presenter extends BasePresenter<ModifyFormContract.View> {
        Subscription updateOrder(String foodDetails, String returnFoodStr, String desk, long deskId, int guests,
                                 int mainId, String remark);

        Subscription affirmOrders(String foodDetails, String returnFoodStr, String desk, long deskId, int guests,
                                  String weightFoodStr, String currentFoodStr, int mainId);

        Subscription updateOrderRead(String orderMainId);

        Subscription getTableDesk();
    }
}
