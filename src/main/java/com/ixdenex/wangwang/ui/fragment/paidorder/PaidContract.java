package com.ixdenex.wangwang.ui.fragment.paidorder;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import rx.Subscription;

public interface PaidContract {

    interface View extends BaseView{
        /**
         * PaidPresent passes null here when a result is empty, failed or errored.
         */
        void setData(List<OrderMain> orderMains);
    }

    /**
     * findOrders pages by index and size, and passes sortType through. searchOrders
     * has no paging.
     */
    interface Presenter extends BasePresenter<View>{
        Subscription findOrders(int index, int size, int sortType);
        Subscription searchOrders(int sortType, int searchType, String content);
    }

}
