/*
 * Pairs the view and presenter of the order screen: the presenter loads orders by area id and
 * clears them, returning rx Subscriptions, and the view receives the list or a signal that
 * clearing finished.
 */
package com.ixdenex.wangwang.ui.activity.paydetail;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import rx.Subscription;

public interface PayDetailContract {

    interface View extends  BaseView{

        void showClearDesk(List<OrderMain> response);
        void clear();

    }

    interface Presenter extends BasePresenter<PayDetailContract.View> {

            Subscription getClearDesk(int areaID);
            Subscription clearOrder(int deskId);


    }

}
