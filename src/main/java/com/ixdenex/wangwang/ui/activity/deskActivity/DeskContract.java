/*
 * Defines the contract between the desk screen and its presenter: each presenter method starts a
 * request and returns its rx Subscription, and each result is delivered to one DeskView method,
 * with getDesk and searchDesk both ending in setDesk, getArea in setArea and getOrder in
 * showOrder.
 */
package com.ixdenex.wangwang.ui.activity.deskActivity;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.bean1.DeskArea;
import com.ixdenex.wangwang.response.bean1.DeskList;

import java.util.List;

import rx.Subscription;

public interface DeskContract {

    interface Presenter extends BasePresenter<DeskView> {
        Subscription getArea();
        Subscription getDesk();
        Subscription searchDesk(int state,String name,int id);
        Subscription getOrder(int deskId);
    }

    interface DeskView extends BaseView {
        void setArea(DeskArea[] response);

        void setDesk(DeskList response);

        void showOrder(List<OrderMain> response);
    }

}
