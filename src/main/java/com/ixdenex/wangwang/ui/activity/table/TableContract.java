/*
 * Pairs the table screen's callbacks with the presenter's requests: getDeskList results arrive in
 * setDeskData and getNotPayDesk results in getNotPayDeskCallBack. Both requests return the
 * Subscription of the running call.
 */
package com.ixdenex.wangwang.ui.activity.table;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.Desk;

import java.util.List;

import rx.Subscription;

public interface TableContract {
    interface View extends BaseView {

        void setDeskData(List<Desk> desks);

        /**
         * TablePresent passes null here when the request fails or errors.
         */
        void getNotPayDeskCallBack(List<String> desks);
    }

    interface Presenter extends BasePresenter<TableContract.View> {

        Subscription getDeskList(int currentPage, int pageSize);

        Subscription getNotPayDesk();
    }
}
