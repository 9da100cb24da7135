/*
 * Pairs the update screen's view callbacks with the presenter's requests. Each presenter method
 * starts a request and returns its Subscription, and the result arrives through the matching View
 * method.
 */
package com.ixdenex.wangwang.ui.activity.setting.updatehistory;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.UpdateData;

import java.util.List;

import rx.Subscription;

public interface UpdateContract {
    interface View extends BaseView {
        void getVersionCallBack(UpdateData response);
        void getUpdateLogListCallBack(List<UpdateData> response);
    }
    interface Presenter extends BasePresenter<View> {
        //历史更新日志
        Subscription getUpdateLogListFromService();

        /**
         * UpdateActivity passes the installed version code and the manufacturer stored in Share.
         */
        Subscription getUpdateLogVersion(String versionNumber, String name);
    }
}
