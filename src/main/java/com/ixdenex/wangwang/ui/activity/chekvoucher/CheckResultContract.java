/*
 * Defines the presenter call that queries a POS code and the view callback that receives its
 * integer result.
 */
package com.ixdenex.wangwang.ui.activity.chekvoucher;

import com.calrovel.base.BasePresenter;
import com.calrovel.base.BaseView;

import rx.Subscription;

public interface CheckResultContract {

    interface Present extends BasePresenter<View> {

        Subscription posQuery(String codeCheck);

    }

    interface View extends BaseView {

        void memberResult(int code);

    }

}
