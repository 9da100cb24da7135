/*
 * Defines the two sides of the confirm-check screen: a presenter that starts the coupon fetch and
 * the redemption call, each returning its Subscription, and a view that receives the coupon, a
 * failure prompt, or a redemption outcome.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;
import com.ixdenex.wangwang.response.data.MTCouponData;

import java.util.List;

import rx.Subscription;

public interface ConfirmCheckContract {

    interface Presenter extends BasePresenter<View> {
        Subscription getCouponDetail(String code);

        /**
         * num is the count of units to redeem for the given code.
         */
        Subscription checkCouponDetail(String code, int num);
    }

    interface View extends BaseView {
        void showDialog();

        void setCouponData(MTCouponData data);

        void validateSuccess(String name, List<String> codes);

        void validateFail();
    }

}
