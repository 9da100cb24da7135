/*
 * Defines the contract between the main screen and its presenter. The presenter starts requests
 * for the server log count, the latest version for a POS type, the remaining life, and the unread
 * order count, and can clear that count. Each request returns an rx Subscription that the caller
 * can keep and cancel. The view receives results through the matching callbacks.
 */
package com.ixdenex.wangwang.ui.activity.main;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.response.data.UpdateData;

import rx.Subscription;

public interface MainContract {
    interface View extends BaseView {
        void getServerLogCountCallBlack(int response);
        void getVersionCallBack(UpdateData response);

        void initResult(SurplusLifeBean response);




        void setNoReadFormCount(OrderNoReadFormData response);
        void gotoCheckVoucher();
    }

    interface Presenter extends BasePresenter<View> {
        Subscription getServerLogCount();
        Subscription getUpdateLogVersion(String  versionNumber ,String  posType  );  //获取最新版本号

        Subscription surpluslife();
        Subscription getNoReadFormCount();

        Subscription clearNoReadFormCount(String orderIds);
    }
}
