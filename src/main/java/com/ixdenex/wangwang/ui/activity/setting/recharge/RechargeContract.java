/*
 * Pairs the presenter's two requests with the view callbacks that receive their results:
 * surpluslife feeds initResult and getRecharge feeds showRecharge. Each request returns its
 * Subscription so the caller can keep or cancel it.
 */
package com.ixdenex.wangwang.ui.activity.setting.recharge;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.bean.SurplusLifeBean;
import com.ixdenex.wangwang.response.bean1.RechargeBean;

import rx.Subscription;

public interface RechargeContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 剩余时间和充值说明
         */
        Subscription surpluslife();
        Subscription getRecharge(String merchantId);
    }

    interface View extends BaseView {
        void initResult(SurplusLifeBean data);
        void showRecharge(RechargeBean bean);
    }
}
