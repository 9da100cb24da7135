/*
 * Pairs the reset-password view, which can be told to go to login, with a presenter that starts a
 * password change and returns its Subscription.
 */
package com.ixdenex.wangwang.ui.activity.setting.resetpassword;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface ResetPasswordContract {

    interface View extends BaseView {
        void toLoginActivity();

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The new password comes before the old one.
         */
        Subscription changePassword(String newPwd, String oldPwd);
    }
}
