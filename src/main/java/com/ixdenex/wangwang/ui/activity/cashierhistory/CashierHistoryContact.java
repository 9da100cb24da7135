/*
 * Pairs the history screen's view callback with the presenter's paged request, whose Subscription
 * the caller keeps and whose result comes back through getOrderCollectCallBack together with the
 * page index.
 */
package com.ixdenex.wangwang.ui.activity.cashierhistory;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.HistoryCollectData;

import rx.Subscription;

public interface CashierHistoryContact {

    interface View extends BaseView {
        void getOrderCollectCallBack(HistoryCollectData data,int index);
    }

    interface Presenter extends BasePresenter<View> {
        Subscription getOrderCollectMoneyListPage(int page, int rows, String startDate, String endDate);
    }
}
