/*
 * Defines the calls between the unpaid-order screen and its presenter. The presenter checks
 * credentials and returns the request's Subscription, and the view learns the result through
 * authSuccess or authFail.
 */
package com.ixdenex.wangwang.ui.activity.nopaydetail;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface NopayDetailContract {
    interface View extends BaseView {

        void authSuccess();

        void authFail(String msg);
    }


    interface Present extends BasePresenter<NopayDetailContract.View> {
        Subscription authVerify(String loginName, String loginPwd);
    }
}
