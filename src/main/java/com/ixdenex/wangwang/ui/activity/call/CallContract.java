/*
 * Pairs the call screen's view callbacks with the presenter requests that trigger them:
 * callOrderList is answered through getOrderList, and modifyCallOrder through refrashData.
 */
package com.ixdenex.wangwang.ui.activity.call;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.OrderMain;

import java.util.List;

import rx.Subscription;

public interface CallContract {
	interface View extends BaseView {
        void getOrderList(List<OrderMain> orderMainList);

        void refrashData();
	}

	interface Presenter extends BasePresenter<View> {
        /**
         * The activity passes 0 as sortType.
         */
        Subscription callOrderList(int sortType);
		Subscription modifyCallOrder(int orderMainId,String orderNo);

	}
}
