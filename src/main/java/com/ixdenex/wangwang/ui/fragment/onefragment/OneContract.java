package com.ixdenex.wangwang.ui.fragment.onefragment;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.RechargeBean;
import com.ixdenex.wangwang.response.data.OrderNoReadFormData;
import com.ixdenex.wangwang.response.data.UpdateData;

import rx.Subscription;

/**
 * Contract between the home page and its presenter. Each presenter call returns a Subscription
 * the caller can unsubscribe.
 */
public interface OneContract {
    interface View extends BaseView {
        /** Number of open guest service calls. */
        void getServerLogCountCallBlack(int serverCount);

        void getVersionCallBack(UpdateData response);

        /** Days of service left. */
        void initResult(SurplusLifeBean response);

        void setNoReadFormCount(OrderNoReadFormData response);

        void showRecharge(RechargeBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        Subscription getBanner();

        Subscription getServerLogCount();

        Subscription getUpdateLogVersion(String version, String appName);

        Subscription surpluslife();

        Subscription getNoReadFormCount();

        Subscription clearNoReadFormCount(String orderNoList);

        Subscription getLocalRecharge(String id);
    }
}
