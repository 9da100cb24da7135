/*
 * Pairs the recharge history presenter, whose getRecharge returns a Subscription for the request,
 * with the view that receives the result through setData.
 */
package com.ixdenex.wangwang.ui.activity.setting.rechargedetail;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.RechargeDetailData;

import rx.Subscription;

/**
 * RechargeDetailContract
 * 充值记录
 */

public interface RechargeDetailContract {
    interface Presenter extends BasePresenter<View> {
        Subscription getRecharge();
    }

    interface View extends BaseView {
        void setData(RechargeDetailData data);
    }
}
